/*
 * Reuses RoundImageView's center-crop shader and only swaps the outline for a rounded rectangle
 * filling the view. The corner radius is 8dp, e.g. 16 pixels at density 2.
 */
package com.elmeza.xiaocaodaojia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.elmeza.xiaocaodaojia.model.RoundImageView;

/**
 * 圆角矩形图片：把图片居中裁剪后画成圆角矩形
 */
public class XCRoundRectImageView extends RoundImageView {
    private final float radius;

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint, int w, int h) {
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
    }
}
