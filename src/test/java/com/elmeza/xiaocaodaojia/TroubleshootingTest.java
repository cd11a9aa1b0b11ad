/*
 * Checks the troubleshooting screen without the stub server, since it needs no network. The list
 * must show the question and answer pairs of QA in the same order, and the back button must finish
 * the screen.
 */
package com.elmeza.xiaocaodaojia;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elmeza.xiaocaodaojia.activity.TroubleshootingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TroubleshootingTest {
    /**
     * Each pair is a question followed by its answer, in the order the list must show them; the
     * list must hold exactly QA.length rows.
     */
    private static final String[][] QA = {
            {"在线支付的过程中，订单显示未支付成功，款项却被扣除，怎么办？",
                    "这种情况属于第三方交易平台付款延迟问题，请稍事等候。"},
            {"如何取消订单或者退款？",
                    "小草专卖暂不支持取消订单或者退款。"},
            {"刚下单发现信息填错了怎么办？",
                    "顾客可拨打商家电话或已接到订单的骑手电话进行确认修改。"},
            {"为什么会出现无法下单的情况？",
                    "无法下单的原因有很多，可能是商品售完，商家不在应营业时间等，具体请查看无法下单时的提示。"},
            {"如果对商家服务不满意如何进行投诉？",
                    "您可以在小草专卖的个人中心—服务中心—用户反馈，提交您的投诉。"},
            {"如何联系客服解决问题？",
                    "您可以拨打小草专卖的客服电话（025-55550100）。"},
            {"我用的是手机客户端，为什么无法定位？",
                    "请先检查手机的网络以及是否开启定位功能。若确认正常， 请试着在户外信号好的地方或者wifi环境下进行定位。"},
            {"如何修改自己的账户信息？",
                    "小草专卖使用的是小草账号，您可以在个人中心界面中的设置中心更改您的个人资料。"}
    };

    @Test
    public void listsTheEightQuestionsWithTheirAnswersInOrderAndBackFinishes() {
        TroubleshootingActivity a = Robolectric.buildActivity(TroubleshootingActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_troubleshooting);
        assertEquals(QA.length, list.getAdapter().getCount());
        for (int i = 0; i < QA.length; i++) {
            // Each row is built from the adapter with no recycled view, so every position is
            // checked without laying out or scrolling the list.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(QA[i][0], ((TextView) row.findViewById(R.id.tv_troubleshooting_q)).getText().toString());
            assertEquals(QA[i][1], ((TextView) row.findViewById(R.id.tv_troubleshooting_a)).getText().toString());
        }
        // The back button must finish the screen.
        a.findViewById(R.id.ib_back).performClick();
        assertTrue(a.isFinishing());
    }
}
