// Stand-in for android-wheel WheelView: shows the current item amid its neighbours on its own light face, the
// current one in bold on a band; a tap on a row selects it.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private int visibleItems = 5;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener l : listeners) l.onChanged(this, old, index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * visibleItems), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) return;
        float h = rowHeight();
        int half = visibleItems / 2;
        canvas.drawColor(Color.WHITE);
        paint.setColor(0xFFC8E6C9);
        canvas.drawRect(0, half * h, getWidth(), (half + 1) * h, paint);
        for (int i = -half; i <= half; i++) {
            int k = currentItem + i;
            if (k < 0 || k >= adapter.getItemsCount()) continue;
            paint.setColor(i == 0 ? Color.BLACK : Color.DKGRAY);
            paint.setFakeBoldText(i == 0);
            canvas.drawText(adapter.getItemText(k).toString(), getWidth() / 2f, (i + half) * h + h * 0.65f, paint);
        }
    }

    /**
     * android-wheel scrolls on drag and fling; this stub only takes a tap. ACTION_UP selects the
     * row under it: with 5 rows, a tap in row 3 from the top (counting from 0) gives 3 - 2 = +1,
     * so it picks the next item.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setCurrentItem(currentItem + (int) (event.getY() / rowHeight()) - visibleItems / 2);
        }
        return true;
    }
}
