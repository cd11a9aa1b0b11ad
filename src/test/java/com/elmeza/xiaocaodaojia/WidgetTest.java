/*
 * Checks that dragging a ChildLisView scrolls the RootScroller given to it by setHeader by the
 * finger's travel, in both directions, and that a downward drag leaves a root already at 0
 * unmoved. The root is 100×200 and holds a column 500 pixels tall: a 300-pixel spacer above the
 * 200-pixel list.
 */
package com.elmeza.xiaocaodaojia;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.elmeza.xiaocaodaojia.widget.ChildLisView;
import com.elmeza.xiaocaodaojia.widget.RootScroller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    @Test
    public void childListDragsItsRootScrollerBetweenItsEnds() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RootScroller root = new RootScroller(a, null);
        LinearLayout content = new LinearLayout(a);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(new View(a), new LinearLayout.LayoutParams(100, 300));
        ChildLisView list = new ChildLisView(a, null);
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        content.addView(list, new LinearLayout.LayoutParams(100, 200));
        root.addView(content);
        // Measuring and laying out by hand gives the views real sizes, since the root is never
        // attached to the activity.
        root.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 100, 200);
        list.setHeader(root);

        // A 40-pixel pull up, from y 100 to 60, should scroll the root to 40.
        drag(list, 100, 60);  // up: the root follows
        assertEquals(40, root.getScrollY());
        // Moving 20 pixels down from scroll 40 should leave 20.
        drag(list, 100, 120); // down: the root comes back
        assertEquals(20, root.getScrollY());
        root.scrollTo(0, 0);
        // Moving 50 pixels down at scroll 0 should leave it at 0.
        drag(list, 100, 150); // down at the start: nothing to follow
        assertEquals(0, root.getScrollY());
    }

    /**
     * Each drag sends its own ACTION_DOWN before the move, at x 10, and calls onTouchEvent
     * directly, so no parent dispatch or interception takes part.
     */
    private static void drag(View v, float fromY, float toY) {
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, toY, 0));
    }
}
