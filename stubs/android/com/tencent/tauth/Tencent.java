// Stand-in for the QQ SDK Tencent: a QQ whose user agrees to sign in; one QQ account per process.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class Tencent {

    private static final String OPEN_ID = UUID.randomUUID().toString().replace("-", "").toUpperCase();
    private String accessToken;
    private String openId;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject answer = new JSONObject(Map.of(Constants.PARAM_OPEN_ID, OPEN_ID,
                Constants.PARAM_ACCESS_TOKEN, UUID.randomUUID().toString().replace("-", ""),
                Constants.PARAM_EXPIRES_IN, "7776000"));
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(answer));
        return 0;
    }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return new QQToken();
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    /** This QQ answers login directly, so an answer coming back as an activity result is a failed sign-in. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        listener.onError(new UiError());
        return true;
    }
}
