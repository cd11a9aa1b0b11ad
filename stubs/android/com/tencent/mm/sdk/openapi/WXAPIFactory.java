// Stand-in for the WeChat SDK WXAPIFactory: a WeChat whose user agrees to sign in and leaves every payment unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {

    private static final String RESP = "_wxapi_resp";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0x22000001;
            }

            // WeChat's sendReq hands the request to the WeChat app. This stub instead starts the
            // app's own wxapi entry activity at once with a ready answer: payments come back
            // cancelled by the user, and sign-ins come back granted with a random code.
            @Override
            public boolean sendReq(BaseReq req) {
                BaseResp resp;
                String entry;
                if (req instanceof PayReq) {
                    resp = new PayResp();
                    resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                    entry = ".wxapi.WXPayEntryActivity";
                } else {
                    resp = new SendAuth.Resp("wxcode-" + UUID.randomUUID(), ((SendAuth.Req) req).state);
                    entry = ".wxapi.WXEntryActivity";
                }
                context.startActivity(new Intent().setClassName(context, context.getPackageName() + entry)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(RESP, resp));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = (BaseResp) intent.getSerializableExtra(RESP);
                if (resp == null) return false;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
