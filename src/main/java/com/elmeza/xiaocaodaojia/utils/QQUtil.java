/*
 * Shows a short toast from any thread by posting it to the activity's UI thread; dismissDialog
 * does nothing.
 */
package com.elmeza.xiaocaodaojia.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * QQ登录回调中用到的提示
 */
public class QQUtil {

    //QQ SDK的回调可能不在主线程，提示放到主线程显示
    public static void toastMessage(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //QQ登录时本应用不弹出进度框，没有要关闭的
    public static void dismissDialog() {
    }
}
