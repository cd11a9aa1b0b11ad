/*
 * Tests the sign-in paths through WeChat and QQ against the stub server. Each path ends with a
 * check of config, which holds the logged-in user, and of the server's user list. WeChat answers
 * are either produced by clicking the login button or built here. A built answer is handed to
 * WXEntryActivity as the _wxapi_resp extra when the screen is created.
 */
package com.elmeza.xiaocaodaojia;

import android.app.Activity;
import android.content.Intent;

import com.elmeza.xiaocaodaojia.activity.BindPhoneActivity;
import com.elmeza.xiaocaodaojia.activity.LoginActivity;
import com.elmeza.xiaocaodaojia.activity.SettingCenterActivity;
import com.elmeza.xiaocaodaojia.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import grass.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends ServerTestBase {
    @Test
    public void weChatLoginMakesAnUnboundUserThatSettingsSendsToBindPhone() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.ib_login_wechat);
        WXEntryActivity wx = open(WXEntryActivity.class, next(login));
        // The WeChat screen finishes once the sign-in reply is handled, after which config holds
        // the new user.
        await(wx::isFinishing);
        assertEquals("微信用户", config().getString("NICKNAME", null));
        assertEquals("未绑定手机号", config().getString("PHONE", null));
        // The UID stored in config must belong to a server user with the same nickname.
        assertEquals("微信用户", Store.find(server.store.users, "UID", config().getInt("UID", 0)).getString("NICKNAME"));
        SettingCenterActivity settings = open(SettingCenterActivity.class, null);
        click(settings, R.id.btn_setting_center_bind_phone);
        // A user with no bound phone is sent from settings to BindPhoneActivity.
        assertEquals(BindPhoneActivity.class.getName(), next(settings).getComponent().getClassName());
    }

    @Test
    public void weChatCancelShowsCancelTextAndChangesNothing() {
        int users = server.store.users.size();
        // The answer is passed in the intent, so the screen handles it during setup as WeChat's
        // reply.
        SendAuth.Resp resp = new SendAuth.Resp(null, "xiaocaozhuanmai");
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity wx = open(WXEntryActivity.class,
                new Intent(app(), WXEntryActivity.class).putExtra("_wxapi_resp", resp));
        // A cancel finishes the screen during setup; the unchanged user count shows that no user
        // was made.
        assertTrue(wx.isFinishing());
        assertEquals(app().getString(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(config().getBoolean("isLogin", false));
        assertEquals(users, server.store.users.size());
    }

    /** WeChat's answer to a share, which comes back to the same screen. */
    static class ShareResp extends BaseResp {
        /**
         * Only getType is given; everything else in the answer keeps BaseResp's defaults.
         */
        @Override
        public int getType() {
            return 2;
        }
    }

    @Test
    public void weChatShareAnswerOrAFailedSignInClosesTheScreen() {
        WXEntryActivity share = open(WXEntryActivity.class,
                new Intent(app(), WXEntryActivity.class).putExtra("_wxapi_resp", new ShareResp()));
        assertTrue(share.isFinishing());
        // With the server stopped the sign-in request fails, which must toast, close the screen
        // and leave the user logged out.
        server.stop();
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.ib_login_wechat);
        WXEntryActivity wx = open(WXEntryActivity.class, next(login));
        awaitToast("登陆失败，服务器正在出差，请稍后重试");
        assertTrue(wx.isFinishing());
        assertFalse(config().getBoolean("isLogin", false));
    }

    @Test
    public void qqLoginMakesThenFindsTheUserAndAnErrorIsShown() {
        int users = server.store.users.size();
        int[] uids = new int[2];
        // Logging in twice must yield the same UID and add only one user, so the second login
        // finds the user the first one made.
        for (int i = 0; i < 2; i++) {
            LoginActivity login = open(LoginActivity.class, null);
            click(login, R.id.ib_login_qq);
            await(login::isFinishing);
            assertEquals("QQ用户", config().getString("NICKNAME", null));
            assertEquals("未绑定手机号", config().getString("PHONE", null));
            uids[i] = config().getInt("UID", 0);
        }
        assertEquals(uids[0], uids[1]);
        assertEquals(users + 1, server.store.users.size());

        LoginActivity login = open(LoginActivity.class, null);
        // A result with request code 11101 and null data must make LoginActivity show the login
        // error toast.
        shadowOf(login).callOnActivityResult(11101, Activity.RESULT_OK, null);
        assertEquals("登录错误", ShadowToast.getTextOfLatestToast());
    }
}
