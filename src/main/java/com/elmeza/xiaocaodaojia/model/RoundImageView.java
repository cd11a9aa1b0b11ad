/*
 * Draws its drawable center-cropped into a circle. onDraw turns the drawable into a bitmap, then
 * scales and centers it through a shader matrix. It passes the prepared paint to drawShape, which
 * subclasses override to change only the outline.
 */
package com.elmeza.xiaocaodaojia.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：把图片居中裁剪后画成圆
 */
public class RoundImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ImageView's own drawing is not called, so scaleType has no effect here. Nothing is drawn
        // until there is a drawable and a nonzero size.
        Drawable drawable = getDrawable();
        int w = getWidth(), h = getHeight();
        if (drawable == null || w == 0 || h == 0) {
            return;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables that are not bitmaps are rendered into a new view-sized bitmap on every
            // draw.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio fills both sides and crops the rest. For example, a 200x100 bitmap in a
        // 100x100 view gets scale 1 and shifts by -50 horizontally, showing the middle 100 pixels.
        float scale = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        drawShape(canvas, paint, w, h);
    }

    protected void drawShape(Canvas canvas, Paint paint, int w, int h) {
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
    }
}
