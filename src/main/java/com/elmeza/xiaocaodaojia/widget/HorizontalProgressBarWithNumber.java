/*
 * Horizontal progress bar that draws a reached line, a percentage label and an unreached line
 * along its vertical middle. The constructor reads colors, line heights, label offset, text size
 * and visibility from XML attributes, with defaults. onMeasure sizes the height to the thicker
 * line or the label. onDraw places the label right after the reached part and clamps it at the
 * right end.
 */
package com.elmeza.xiaocaodaojia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.elmeza.xiaocaodaojia.R;

/**
 * 带百分比数字的水平进度条：已完成部分、百分比文字、未完成部分依次画出
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int reachedColor, unreachedColor, textColor;
    private int reachedHeight, unreachedHeight, textOffset;
    private boolean textVisible;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
        textColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, 0xFF4CAF50);
        // If no reached color is given, it follows the text color.
        reachedColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, textColor);
        unreachedColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color, 0xFFD3D6DA);
        reachedHeight = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height, dp(2));
        unreachedHeight = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height, dp(1));
        textOffset = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset, dp(10));
        paint.setTextSize(a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_text_size,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics())));
        // Attribute value 0, which is also the default, means the label is shown; any other value
        // hides it.
        textVisible = a.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, 0) == 0;
        a.recycle();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the thicker line, or the text height when the label shows, plus padding. Width
        // simply takes the size the parent offers.
        int height = Math.max(reachedHeight, unreachedHeight);
        if (textVisible) {
            height = Math.max(height, (int) (paint.descent() - paint.ascent()));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getHeight() / 2f);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Integer percent, rounded down: progress 37 of max 200 gives 3700/200 = 18%.
        String text = getProgress() * 100 / getMax() + "%";
        float textWidth = textVisible ? paint.measureText(text) + textOffset : 0;
        // 文字跟在已完成部分之后，到了右端就停住
        float reachedEnd = Math.min(width * getProgress() / getMax(), width - textWidth);
        if (reachedEnd > 0) {
            paint.setColor(reachedColor);
            paint.setStrokeWidth(reachedHeight);
            canvas.drawLine(0, 0, reachedEnd, 0, paint);
        }
        if (textVisible) {
            paint.setColor(textColor);
            // Half the offset goes on each side of the label. The y value centers the glyphs on
            // the line because ascent is negative.
            canvas.drawText(text, reachedEnd + textOffset / 2f, -(paint.descent() + paint.ascent()) / 2, paint);
        }
        if (reachedEnd + textWidth < width) {
            paint.setColor(unreachedColor);
            paint.setStrokeWidth(unreachedHeight);
            canvas.drawLine(reachedEnd + textWidth, 0, width, 0, paint);
        }
        canvas.restore();
    }
}
