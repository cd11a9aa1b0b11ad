package com.elmeza.xiaocaodaojia;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import com.elmeza.xiaocaodaojia.activity.BuyHistoryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScratchOrdersTest extends OrderTest {
    @Test
    public void scratch() throws Exception {
        order(0, "", 1, 2);
        BuyHistoryActivity a = open(BuyHistoryActivity.class, null);
        PullToRefreshListView list = a.findViewById(R.id.lv_buy_history);
        ListView lv = list.getRefreshableView();
        await(() -> lv.getAdapter() != null);
        await(() -> true);
        java.lang.reflect.Method m = PullToRefreshBase.class.getDeclaredMethod("getFooterSize"); m.setAccessible(true);
        System.out.println("XX mode=" + list.getMode() + " h=" + list.getHeight() + " footer=" + m.invoke(list) + " last=" + lv.getLastVisiblePosition() + " count=" + lv.getCount() + " children=" + lv.getChildCount() + " lvh=" + lv.getHeight());
        long t = SystemClock.uptimeMillis();
        System.out.println("XX " + list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0)));
        for (int y = 380; y >= -400; y -= 20) System.out.print(" " + list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0)) + list.getState());
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -400, 0));
        System.out.println("XX state " + list.getState());
    }
}
