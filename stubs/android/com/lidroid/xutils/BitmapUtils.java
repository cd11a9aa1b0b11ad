// Stand-in for xUtils 2 BitmapUtils: loads an image over HTTP on a worker thread and shows it in a view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

    /** The last uri asked for each view (main thread only), so a recycled row shows its latest image. */
    private static final Map<View, String> LATEST = new WeakHashMap<>();

    public BitmapUtils(Context context) {
    }

    public void display(View view, String uri) {
        display(view, uri, new BitmapDisplayConfig());
    }

    public void display(View view, String uri, BitmapDisplayConfig config) {
        LATEST.put(view, uri);
        if (config.getLoadingDrawable() != null) show(view, config.getLoadingDrawable());
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(uri).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            Bitmap loaded = bitmap;
            main.post(() -> {
                if (LATEST.get(view) != uri) return;
                Drawable d = loaded != null ? new BitmapDrawable(view.getResources(), loaded) : config.getLoadFailedDrawable();
                if (d != null) show(view, d);
            });
        }).start();
    }

    private static void show(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
