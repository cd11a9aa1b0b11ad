/*
 * Covers the settings screen: the cache size shown and cleared, the update check with its three
 * outcomes, the about and agreement pages, and logging out. The helpers write files of a known
 * size and press the positive button of the latest alert dialog. After pressing, they run the main
 * looper so the dialog's handler has acted before the assertions.
 */
package com.elmeza.xiaocaodaojia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.elmeza.xiaocaodaojia.activity.AboutActivity;
import com.elmeza.xiaocaodaojia.activity.MainFragmentActivity;
import com.elmeza.xiaocaodaojia.activity.ProtocolActivity;
import com.elmeza.xiaocaodaojia.activity.SettingCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends ServerTestBase {
    /**
     * Creates dir if needed and puts one file of the given number of zero bytes in it, named after
     * its size.
     */
    static void write(File dir, int bytes) throws Exception {
        dir.mkdirs();
        Files.write(new File(dir, "f" + bytes).toPath(), new byte[bytes]);
    }

    /**
     * The idle run after the click lets work posted by the dialog's handler reach the views before
     * the caller asserts.
     */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cacheSizeOfTheThreeFoldersAndClearing() throws Exception {
        File temp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xc_temp");
        write(app().getFilesDir(), 2048);
        write(app().getCacheDir(), 10240);
        write(temp, 1024);
        SettingCenterActivity s = open(SettingCenterActivity.class, null);
        // 2048 + 10240 + 1024 bytes make 13312, and 13312 / 1024 = 13.00 KB, so the shown size
        // must sum all three folders.
        assertEquals("13.00KB", text(s, R.id.tv_setting_center_cache));
        click(s, R.id.btn_setting_center_clear);
        confirm();
        assertEquals("0.00KB", text(s, R.id.tv_setting_center_cache));
        // The files and cache folders are emptied but kept, while the xc_temp folder itself is
        // removed.
        assertEquals(0, app().getFilesDir().list().length + app().getCacheDir().list().length);
        assertFalse(temp.exists());
    }

    @Test
    public void updateCheck() throws Exception {
        SettingCenterActivity s = open(SettingCenterActivity.class, null);
        View update = s.findViewById(R.id.btn_setting_center_update);
        update.performClick();
        assertFalse(update.isEnabled()); // checked before the looper runs, so before the reply can re-enable it
        awaitToast("您已是最新版本");
        assertTrue(update.isEnabled());
        // Raising the version code in the server's seed makes the next check answer with a newer
        // version, which brings up a dialog instead of the toast.
        server.store.seed.getJSONObject("version").put("ANDROID_VERSION_CODE", 2);
        click(s, R.id.btn_setting_center_update);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新的版本", shadowOf(d).getTitle().toString());
        confirm();
        // Confirming the dialog starts an intent whose data is a market link to the app's package.
        assertEquals("market://details?id=com.elmeza.xiaocaodaojia", next(s).getDataString());
        // With the server stopped the check fails with the network toast, and the button must
        // still be enabled again afterwards.
        server.stop();
        click(s, R.id.btn_setting_center_update);
        awaitToast("网络错误，请检查网络或稍后重试");
        assertTrue(update.isEnabled());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreement() {
        SettingCenterActivity s = open(SettingCenterActivity.class, null);
        click(s, R.id.btn_setting_center_about);
        AboutActivity a = open(AboutActivity.class, next(s));
        assertEquals("小草专卖v1.0", text(a, R.id.tv_about_logo));
        click(a, R.id.tv_about_us);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_about_detail_body).getVisibility());
        click(a, R.id.tv_about_protocol);
        ProtocolActivity p = open(ProtocolActivity.class, next(a));
        click(p, R.id.ib_back);
        assertTrue(p.isFinishing());
    }

    @Test
    public void logOutResetsConfigAndTheMenu() {
        logIn(1, "美食家小王", "13800000001");
        // The main screen is kept as a controller so it can be paused and resumed later, as
        // happens when returning to it from settings.
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        assertEquals("美食家小王", text(main.get(), R.id.tv_menu_user_name));
        click(main.get(), R.id.tv_menu_setting);
        SettingCenterActivity s = open(SettingCenterActivity.class, next(main.get()));
        click(s, R.id.btn_setting_center_exit);
        confirm();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
        // The defaults true, -1 and null are chosen so each assertion only passes if logging out
        // wrote false, wrote 0 and removed the nickname.
        assertFalse(config().getBoolean("isLogin", true));
        assertEquals(0, config().getInt("UID", -1));
        assertNull(config().getString("NICKNAME", null));
        // After pause and resume the menu must show the login entry again and hide the name, so
        // the menu reflects config that changed while it was in the background.
        main.pause().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_menu_user_login).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.tv_menu_user_name).getVisibility());
    }
}
