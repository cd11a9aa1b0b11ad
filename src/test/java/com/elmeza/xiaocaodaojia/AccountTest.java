/*
 * Runs account flows end to end through real screens against the test server. Each test types into
 * fields, clicks buttons, and waits for toasts or for a screen to finish. It then checks the saved
 * login config and the server's stored user records. Verification codes are read back from the
 * server's outbox, and inputs with spaces and symbols check that values survive the trip
 * unchanged.
 */
package com.elmeza.xiaocaodaojia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmeza.xiaocaodaojia.activity.BindPhoneActivity;
import com.elmeza.xiaocaodaojia.activity.ChangeNickActivity;
import com.elmeza.xiaocaodaojia.activity.ChangePhoneActivity;
import com.elmeza.xiaocaodaojia.activity.LoginActivity;
import com.elmeza.xiaocaodaojia.activity.MainFragmentActivity;
import com.elmeza.xiaocaodaojia.activity.ModifyPasswordActivity;
import com.elmeza.xiaocaodaojia.activity.RegisterActivity;
import com.elmeza.xiaocaodaojia.activity.SettingCenterActivity;
import com.elmeza.xiaocaodaojia.entity.UserInfoEntity;
import com.elmeza.xiaocaodaojia.utils.GetLoginDataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;

import grass.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends ServerTestBase {
    /**
     * Sets the field's text directly, which fires its text watchers as typing would.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void awaitShown(String toast) {
        await(() -> ShadowToast.showedToast(toast));
    }

    /** Asks for a code with the screen's button and returns the one the server's outbox got. */
    String code(Activity a, int button, String phone) {
        // Counting toasts before the click lets the wait below end only on a toast that came after
        // it, not an older one.
        int toasts = ShadowToast.shownToastCount();
        click(a, button);
        await(() -> ShadowToast.shownToastCount() > toasts); // the reply to the code request
        // The outbox holds "phone:code" entries. The last one for this phone is taken, so a resend
        // yields the newest code, and get() fails the test if none was sent.
        String sms = server.store.outbox.stream().filter(m -> m.startsWith(phone + ":")).reduce((x, y) -> y).get();
        // Drops the phone and the colon, leaving only the code.
        return sms.substring(phone.length() + 1);
    }

    JSONObject user(Object uid) {
        // Looks up the server's stored user whose UID field equals the given value.
        return Store.find(server.store.users, "UID", uid);
    }

    @Test
    public void logInFromTheMenuShowsTheUser() {
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        click(main.get(), R.id.tv_menu_user_login);
        LoginActivity login = open(LoginActivity.class, next(main.get()));
        type(login, R.id.ed_login_phone, "13800000001");
        type(login, R.id.ed_login_psw, "123456");
        click(login, R.id.btn_login);
        await(login::isFinishing);
        // Finishing is the success signal; the toast and the saved fields are checked after it.
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertTrue(config().getBoolean("isLogin", false));
        assertEquals(1, config().getInt("UID", 0));
        assertEquals("美食家小王", config().getString("NICKNAME", null));
        assertEquals("13800000001", config().getString("PHONE", null));
        // Pausing and resuming makes the main screen rebuild its menu from the saved login.
        main.pause().resume();
        TextView name = main.get().findViewById(R.id.tv_menu_user_name);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("美食家小王", name.getText().toString());
        assertEquals(View.GONE, main.get().findViewById(R.id.tv_menu_user_login).getVisibility());
    }

    @Test
    public void logInRefusesWrongInput() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.ed_login_phone, "12345");
        type(login, R.id.ed_login_psw, "123456");
        click(login, R.id.btn_login);
        // These first two checks read the latest toast at once, so the phone and length checks
        // must run locally before any request.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_login_phone, "13800000001");
        type(login, R.id.ed_login_psw, "12345");
        click(login, R.id.btn_login);
        assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_login_psw, "654321");
        click(login, R.id.btn_login);
        // A wrong password needs the server, hence the wait. The screen stays open and nothing is
        // saved.
        awaitToast("密码错误");
        assertFalse(login.isFinishing());
        assertFalse(config().getBoolean("isLogin", false));
    }

    @Test
    public void registerWithTheCodeFromTheOutbox() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_login_register);
        RegisterActivity reg = open(RegisterActivity.class, next(login));
        type(reg, R.id.et_register_phone, "19900000002");
        String code = code(reg, R.id.btn_register_code, "19900000002");
        Button get = reg.findViewById(R.id.btn_register_code);
        // After a code is requested, the button stays disabled with a countdown until it may
        // resend.
        assertFalse(get.isEnabled());
        assertTrue(get.getText().toString().endsWith("秒后可重新发送"));
        awaitShown("成功验证码已发送");
        // Space, ampersand, hash and plus all carry meaning in form or URL encoding. The exact
        // stored value checked below shows the password arrived unchanged.
        type(reg, R.id.et_register_psw, "a b&c#1+");
        // A wrong code must be refused by the server before the real one is tried.
        type(reg, R.id.et_register_code, "000000");
        click(reg, R.id.btn_register_commit);
        awaitToast("验证码错误");
        assertFalse(reg.isFinishing());
        type(reg, R.id.et_register_code, code);
        click(reg, R.id.btn_register_commit);
        await(reg::isFinishing);
        assertTrue(ShadowToast.showedToast("注册成功"));
        JSONObject u = Store.find(server.store.users, "PHONE", "19900000002");
        assertEquals("a b&c#1+", u.getString("PASSWORD"));
        // A new account gets a nonempty default nickname and an http avatar URL from the server.
        assertTrue(u.getString("NICKNAME").length() > 0 && u.getString("UIMG_URL").startsWith("http://"));
    }

    @Test
    public void findPasswordThenLogInWithIt() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_login_find_psw);
        ModifyPasswordActivity a = open(ModifyPasswordActivity.class, next(login));
        type(a, R.id.et_modify_password_phone, "13800000001");
        type(a, R.id.et_modify_password_code, code(a, R.id.btn_modify_password_code, "13800000001"));
        type(a, R.id.et_modify_password_psw, "a b&c#1+");
        type(a, R.id.et_modify_password_repsw, "abcdeg");
        click(a, R.id.btn_modify_password_commit);
        // The mismatch is caught locally, with no wait.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_modify_password_repsw, "a b&c#1+");
        click(a, R.id.btn_modify_password_commit);
        awaitToast("密码修改成功");
        // The login screen is still open underneath, so the new password is tried straight away.
        type(login, R.id.ed_login_phone, "13800000001");
        type(login, R.id.ed_login_psw, "a b&c#1+");
        click(login, R.id.btn_login);
        await(login::isFinishing);
        assertEquals(1, config().getInt("UID", 0));
    }

    @Test
    public void changePhoneFromSettings() {
        logIn(1, "美食家小王", "13800000001");
        SettingCenterActivity s = open(SettingCenterActivity.class, null);
        click(s, R.id.btn_setting_center_change_phone);
        ChangePhoneActivity a = open(ChangePhoneActivity.class, next(s));
        type(a, R.id.et_change_phone_phone, "13800000001");
        type(a, R.id.et_change_phone_code, code(a, R.id.btn_change_phone_code, "13800000001"));
        type(a, R.id.et_change_phone_new_phone, "13700000003");
        click(a, R.id.btn_change_phone_commit);
        awaitToast("手机号修改成功");
        // Both the local config and the server record must show the new number.
        assertEquals("13700000003", config().getString("PHONE", null));
        assertEquals("13700000003", user(1).getString("PHONE"));
    }

    @Test
    public void changeNickFromSettings() {
        logIn(1, "美食家小王", "13800000001");
        SettingCenterActivity s = open(SettingCenterActivity.class, null);
        click(s, R.id.btn_setting_center_change_nick);
        ChangeNickActivity a = open(ChangeNickActivity.class, next(s));
        type(a, R.id.et_change_nick_nick, "小草迷");
        click(a, R.id.btn_change_nick_commit);
        // Three characters are refused with the nickname-length message; the seven-character name
        // below is accepted.
        assertEquals("用户昵称不得小与6字符", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_change_nick_nick, "小草的忠实粉丝");
        click(a, R.id.btn_change_nick_commit);
        await(a::isFinishing);
        assertTrue(ShadowToast.showedToast("昵称修改成功"));
        assertEquals("小草的忠实粉丝", config().getString("NICKNAME", null));
        assertEquals("小草的忠实粉丝", user(1).getString("NICKNAME"));
    }

    @Test
    public void bindPhoneOnlyForAnUnboundUser() {
        logIn(1, "美食家小王", "13800000001");
        SettingCenterActivity bound = open(SettingCenterActivity.class, null);
        click(bound, R.id.btn_setting_center_bind_phone);
        assertEquals("您已经绑定手机号", ShadowToast.getTextOfLatestToast());
        // An account with a real phone gets a toast and no new screen.
        assertNull(next(bound));
        // A second account whose PHONE holds a WeChat-style id instead of a number is added.
        // Logged in with the unbound marker as its phone, it is the case that opens the bind
        // screen.
        server.store.users.add(new JSONObject().fluentPut("UID", 2000).fluentPut("PHONE", "oWx_unionid_0001")
                .fluentPut("NICKNAME", "微信用户"));
        logIn(2000, "微信用户", "未绑定手机号");
        SettingCenterActivity s = open(SettingCenterActivity.class, null);
        click(s, R.id.btn_setting_center_bind_phone);
        BindPhoneActivity a = open(BindPhoneActivity.class, next(s));
        type(a, R.id.et_bind_phone_phone, "13600000004");
        type(a, R.id.et_bind_phone_code, code(a, R.id.btn_bind_phone_code, "13600000004"));
        type(a, R.id.et_bind_phone_psw, "a b&c#1+");
        type(a, R.id.et_bind_phone_repsw, "a b&c#1+");
        click(a, R.id.btn_bind_phone_commit);
        await(a::isFinishing);
        assertTrue(ShadowToast.showedToast("绑定成功"));
        assertEquals("13600000004", config().getString("PHONE", null));
        assertEquals("13600000004", user(2000).getString("PHONE"));
        // Binding sets both the phone and the password on that server record.
        assertEquals("a b&c#1+", user(2000).getString("PASSWORD"));
    }

    @Test
    public void updateUserImgIsServedAtTheNextLogin() throws Exception {
        // A tiny single-color bitmap keeps the uploaded bytes short and easy to compare.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The tagged string is Base64 of the image bytes, as the MIME decode in the final
        // assertion shows.
        String img = GetLoginDataUtils.addImageTag(bitmap);
        Bundle[] got = new Bundle[1];
        // Runs on the main looper and stores the bundle with its what code added, so the test can
        // wait on and inspect the reply.
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message m) {
                got[0] = m.getData();
                got[0].putInt("what", m.what);
            }
        };
        GetLoginDataUtils.updateUserIMG(h, "http://203.0.113.11:80/grass/updateUserIMG.do?uid=1&img="
                + URLEncoder.encode(img, "UTF-8"));
        await(() -> got[0] != null);
        // 130 is the success code this call reports for an avatar update.
        assertEquals(130, got[0].getInt("what"));
        assertEquals("头像修改成功", got[0].getString("updateUserIMGmsg"));
        got[0] = null;
        GetLoginDataUtils.getLogin(h, "http://203.0.113.11:80/grass/login.do?phone=13800000001&password=123456");
        await(() -> got[0] != null);
        String url = ((UserInfoEntity) got[0].getSerializable("userData")).getUIMG_URL();
        try (InputStream in = new URL(url).openStream()) {
            // The avatar URL from a fresh login must serve exactly the uploaded bytes.
            assertArrayEquals(Base64.getMimeDecoder().decode(img), in.readAllBytes());
        }
    }
}
