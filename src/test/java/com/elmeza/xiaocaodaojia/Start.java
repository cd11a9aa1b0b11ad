/*
 * Opens the main screen in a 480 by 800 dp window with native graphics. It waits for the shop
 * list's adapter and then three more seconds. It then writes the visible texts to start-screen.txt
 * and a picture of the screen to start-screen.png. Both files go under target, or under the folder
 * given by the start.out property. It runs as a JUnit test so that it gets the stub server and the
 * base class's clean-up.
 */
package com.elmeza.xiaocaodaojia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmeza.xiaocaodaojia.activity.MainFragmentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The start command (not a test): `mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false`.
 * Opens the launcher screen against the server replacement and writes what it shows under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class Start extends ServerTestBase {
    @Test
    public void start() throws Exception {
        MainFragmentActivity a = Robolectric.buildActivity(MainFragmentActivity.class).setup().visible().get();
        PullToRefreshListView shops = a.findViewById(R.id.lv_msc);
        await(() -> shops.getRefreshableView().getAdapter() != null);
        long end = System.currentTimeMillis() + 3000;
        // The fixed three seconds give replies still under way time to reach the screen before it
        // is captured.
        await(() -> System.currentTimeMillis() > end);
        View root = a.getWindow().getDecorView();
        File dir = new File(System.getProperty("start.out", "target"));
        dir.mkdirs();
        try (PrintWriter out = new PrintWriter(new File(dir, "start-screen.txt"), "UTF-8")) {
            texts(root, out);
        }
        // The bitmap takes the decor view's laid-out size, which the window qualifiers fix, and is
        // saved as PNG, where the quality value 100 has no effect.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream png = new FileOutputStream(new File(dir, "start-screen.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /**
     * Walks the view tree depth first, printing each non-empty text that is shown and has a
     * visible area; a hidden or off-screen group skips all of its children.
     */
    private static void texts(View v, PrintWriter out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.println(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
