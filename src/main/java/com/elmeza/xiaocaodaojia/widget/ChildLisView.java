/*
 * A ListView that, while scrolled fully to its top, passes vertical finger drags to the
 * RootScroller given through setHeader. It stops passing them once the header reports it is at its
 * bottom (for downward drags) or at its top (for upward drags). Every touch still goes on to the
 * normal ListView handling afterwards.
 */
package com.elmeza.xiaocaodaojia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

public class ChildLisView extends ListView {
    private float firstY;
    private float distanceY;
    protected RootScroller header;

    public void setHeader(RootScroller header) {
        this.header = header;
    }
    public ChildLisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.i("huoying","header:"+header);
        // Drags are only passed on when a header is set and the first item is position 0 with its
        // top edge not above the list's top, meaning the list is at its very top.
        if (header != null && getFirstVisiblePosition() == 0
                && getChildCount() > 0 && getChildAt(0).getTop() >= 0) {

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    firstY = ev.getY();
                    Log.i("huoying","ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The distance is measured from the ACTION_DOWN point, not from the previous
                    // move, so each move passes the total drag. For example, down at y=100 and a
                    // move to y=130 gives scrollByFather(0, -30), and a later move to y=150 gives
                    // -50.
                    distanceY = ev.getY() - firstY;
                    // 用户正在向下滑动
                    if (distanceY > 0) {
                        if (!header.isInBottom()) {
                            Log.i("huoying","childdistanceY"+distanceY);
                            header.scrollByFather(0, (int) -distanceY);
                        }
                    }
                    // 用户正在向上滑动
                    else {
                        if (!header.isInTop()) {
                            Log.i("huoying","childdistanceY"+distanceY);
                            header.scrollByFather(0, (int) -distanceY);
                        }
                    }
            }
        }
        return super.onTouchEvent(ev);
    }
}
