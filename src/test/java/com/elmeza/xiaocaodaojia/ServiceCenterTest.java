/*
 * Drives the service-center screen and the feedback form against the stub server. It checks which
 * buttons need a logged-in user and what a stored feedback entry holds. Each test opens activities
 * through the base class and clicks buttons. It then reads the next started intent, the latest
 * toast or the server's store.
 */
package com.elmeza.xiaocaodaojia;

import com.alibaba.fastjson.JSONObject;
import com.elmeza.xiaocaodaojia.activity.FeedbackActivity;
import com.elmeza.xiaocaodaojia.activity.ServiceCenterActivity;
import com.elmeza.xiaocaodaojia.activity.TroubleshootingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.elmeza.xiaocaodaojia.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ServiceCenterTest extends ServerTestBase {
    @Test
    public void troubleshootingForEveryoneFeedbackOnlyLoggedIn() {
        ServiceCenterActivity out = open(ServiceCenterActivity.class, null);
        click(out, R.id.btn_service_center_troubleshooting);
        assertEquals(TroubleshootingActivity.class.getName(), next(out).getComponent().getClassName());
        click(out, R.id.btn_service_center_feedback);
        // Without a login stored in config, the feedback button only shows a toast and starts
        // nothing, as the null next intent confirms.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(next(out));
        logIn(1, "美食家小王", "13800000001");
        // A second screen is opened after logIn, so this check does not rest on the first screen
        // reading config again.
        ServiceCenterActivity in = open(ServiceCenterActivity.class, null);
        click(in, R.id.btn_service_center_feedback);
        assertEquals(FeedbackActivity.class.getName(), next(in).getComponent().getClassName());
    }

    @Test
    public void feedbackOfTenCharactersIsStored() {
        logIn(1, "美食家小王", "13800000001");
        FeedbackActivity a = open(FeedbackActivity.class, null);
        type(a, R.id.et_feedback, "送餐有点慢");
        click(a, R.id.btn_feedback_commit);
        // The five-character text is turned away with a toast; the second text has twelve
        // characters and passes the ten-character rule.
        assertEquals("反馈内容不能少于十个字哦", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_feedback, "送餐有点慢，希望能快一点");
        type(a, R.id.et_feedback_email, "a@example.com");
        click(a, R.id.btn_feedback_commit);
        // The form finishes once the server has answered, so waiting on isFinishing lets the reply
        // land before the store is read.
        await(a::isFinishing);
        assertEquals("反馈成功，小草会及时处理哒", ShadowToast.getTextOfLatestToast());
        JSONObject f = server.store.feedback.get(0);
        assertEquals(1, f.getIntValue("UID"));
        assertEquals("送餐有点慢，希望能快一点", f.getString("CONTENT"));
        assertEquals("a@example.com", f.getString("EMAIL"));
    }
}
