// Stand-in for the QQ SDK UserInfo: answers with the signed-in QQ user's nickname and picture.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import java.util.Map;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject info = new JSONObject(Map.of("nickname", "QQ用户",
                "figureurl_qq_2", "http://qzapp.qlogo.cn/qzapp/figure_qq_2.png"));
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(info));
    }
}
