package com.elmeza.xiaocaodaojia;

import android.widget.ListView;
import android.widget.TextView;

import com.elmeza.xiaocaodaojia.activity.TroubleshootingActivity;
import com.elmeza.xiaocaodaojia.entity.TroubleshootingEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TroubleshootingTest {
    @Test
    public void listsTheEightQuestionsInOrderAndBackFinishes() {
        TroubleshootingActivity a = Robolectric.buildActivity(TroubleshootingActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_troubleshooting);
        assertEquals(8, list.getAdapter().getCount());
        TroubleshootingEntity first = (TroubleshootingEntity) list.getAdapter().getItem(0);
        assertEquals("在线支付的过程中，订单显示未支付成功，款项却被扣除，怎么办？", first.getQuestion());
        TroubleshootingEntity last = (TroubleshootingEntity) list.getAdapter().getItem(7);
        assertEquals("如何修改自己的账户信息？", last.getQuestion());
        TextView answer = list.getAdapter().getView(5, null, list).findViewById(R.id.tv_troubleshooting_a);
        assertEquals("您可以拨打小草专卖的客服电话（025-55550100）。", answer.getText().toString());
        a.findViewById(R.id.ib_back).performClick();
        assertTrue(a.isFinishing());
    }
}
