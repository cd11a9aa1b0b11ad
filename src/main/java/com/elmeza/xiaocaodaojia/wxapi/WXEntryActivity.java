/*
 * A WeChat SDK callback activity that drives a chained WeChat login. onCreate makes an IWXAPI and
 * hands it the launching intent, and handleIntent calls onReq or onResp. Any response that is not
 * an auth response closes the activity. For an auth response, onResp exchanges the returned code
 * for a token through GetHttpDataUtils, passing the shared handler. The handler reacts to message
 * codes 134 to 139, and each success case starts the next request with the same handler: user
 * info, then the app's own weChatLogin. On final success it saves the user to the "config"
 * preferences. Each step stores its results in fields (openid, access_token, wxUserInfo,
 * userInfoEntity, sPhone) that later steps read.
 */
package com.elmeza.xiaocaodaojia.wxapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.UserInfoEntity;
import com.elmeza.xiaocaodaojia.entity.WXUserInfo;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;
import com.elmeza.xiaocaodaojia.utils.GetLoginDataUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
	
	// 微信登录相关======
	private IWXAPI api;
    private String openid;
    private String access_token;
    private String sPhone;
    private WXUserInfo wxUserInfo;
    private UserInfoEntity userInfoEntity;

    // ================
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp){
    	// 微信发送的授权请求后的回调返回数据-------------
        if (!(resp instanceof SendAuth.Resp)) {// 分享等其他回调不是授权登录，关闭页面即可
            finish();
            return;
        }
        Log.i("jn", "微信登录回调返回的数据="+resp.toString());
        Log.i("jn", "微信登录回调返回的errCode="+resp.errCode);
        Log.i("jn", "微信登录回调返回的errStr="+resp.errStr);
        Log.i("jn", "微信登录回调返回的transaction="+resp.transaction);
        Log.i("jn", "微信登录回调返回的openId="+resp.openId);
        Log.i("jn", "微信登录回调返回的code="+((SendAuth.Resp)resp).code);
        
        // 获取token,成功获取后会执行handler中的GetTokenByCode_OK
        //https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code
        String code = ((SendAuth.Resp)resp).code;
        Log.i("jn", "获取的code="+ code);
        Log.i("jn", "微信登录回调返回的state="+((SendAuth.Resp)resp).state);
        
        // The app id, secret and returned code are joined into the query string of the token
        // request.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
        		+"YOUR_WX_APP_ID" +"&secret="+"YOUR_WX_APP_SECRET"
        		+"&code="+code+"&grant_type=authorization_code";
        
        // With no code, finish() is called, but it does not return, so the errCode toast below is
        // still shown.
        if (code != null) {
        	GetHttpDataUtils.getTokenByCode(handler, url);
		} else {
			finish();
		}
        
    	// --------------------------------
    	
    	
    	// 1: 授权登录(SendAuth)的回调
    	if (resp.getType() == 1){
    	}
        
        // Every auth response gets a toast, mapped from errCode. For example, ERR_USER_CANCEL
        // gives errcode_cancel, and any code not listed gives errcode_unknown. ERR_OK shows
        // errcode_success while the token request is still running.
        int result = 0;
        
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            result = R.string.errcode_success;
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            result = R.string.errcode_cancel;
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            result = R.string.errcode_deny;
            break;
        default:
            result = R.string.errcode_unknown;
            break;
        }
        
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }
    
    
    // 微信登录回调函数
    private Handler handler = new Handler(){
    	// The handler is created in a field initializer on the thread that builds the activity, so
    	// messages are handled on that thread's looper. Each message carries its results in the
    	// Bundle from getData.
    	public void handleMessage(Message msg) {
    		try {
				Bundle data = msg.getData();
				
				switch (msg.what) {
				case 134:// 获取token成功
					
					boolean GetTokenByCodeSuccess = true;
					if ( GetTokenByCodeSuccess ) {
						
						// The openid and access_token from the token reply are kept in fields and
						// used to build the user-info request.
						openid = data.getString("openid");// 获得openid
						access_token = data.getString("access_token");// 获得access_token
						
						Log.i("jn", "获取的openid："+openid);
						
						String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+access_token+"&openid="+openid;
						GetHttpDataUtils.getUserInfoByToken(handler, url);
						
					} else {
						Log.i("jn", "GetTokenByCode_OK");
						Toast.makeText(WXEntryActivity.this, "登陆失败，服务器正在出差，请稍后重试", Toast.LENGTH_SHORT).show();
					}
					break;
					
				case 135:// 获取token异常
					Log.i("jn", "GetTokenByCode_ERROR");
					Toast.makeText(WXEntryActivity.this, "登陆失败，服务器正在出差，请稍后重试", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 136:// 获取用户数据成功
					Log.i("jn", "GetUserInfoByToken_OK");
					
					boolean GetUserInfoByTokenSuccess = true;
					if (GetUserInfoByTokenSuccess) {
						// If "wxUserInfo" is missing, the toString call throws, and the catch
						// below shows the failure toast and finishes.
						wxUserInfo = (WXUserInfo) data.getSerializable("wxUserInfo");// 获取到的信息
						Log.i("jn", "微信登录的用户数据="+wxUserInfo.toString());

						// Only the nickname, unionid and avatar URL are sent on to the login
						// request.
						GetLoginDataUtils.weChatLogin(handler, wxUserInfo.getNickname(), wxUserInfo.getUnionid(), wxUserInfo.getHeadimgurl());

					} else {
						Toast.makeText(WXEntryActivity.this, "登陆失败，服务器正在出差，请稍后重试", Toast.LENGTH_SHORT).show();
					}
					break;
				// A failed user-info request and a failed login request are handled the same way:
				// toast and finish.
				case 137:// 获取用户数据异常
				case 139:// 登录请求异常
					Log.i("jn", "GetUserInfoByToken_ERROR");
					Toast.makeText(WXEntryActivity.this, "登陆失败，服务器正在出差，请稍后重试", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 138:// 用户数据处理后登陆成功
					
					
					String weChatLoginMsg = data.getString("weChatLoginMsg");// 获得回调消息
					boolean WeChatLoginSuccess = data.getBoolean("success");
					if ( WeChatLoginSuccess ) {
						
						userInfoEntity = (UserInfoEntity) data.getSerializable("userInfoEntity");
						
						// A PHONE value longer than 11 characters is replaced by the not-bound
						// label, so "13800000000" is kept but a 12-character value is not. A null
						// PHONE throws and lands in the catch.
						if ( userInfoEntity.getPHONE().length() > 11 ) {
							sPhone = "未绑定手机号";
						} else {
							sPhone = userInfoEntity.getPHONE();
						}
						
						Log.i("jn", "登录之后要写入的手机号码"+sPhone);
						
						// 存储用户数据
						setSharedPreferences();
						
						Log.i("jn", "WeChatLogin_OK的Msg=" + weChatLoginMsg + "\n"
										   +" 是否成功"     + WeChatLoginSuccess + "\n"
										   +" 数据="        + userInfoEntity.toString() );
						
						
						// The activity closes only after the preferences have been written.
						finish();
					} else {
						Toast.makeText(WXEntryActivity.this, weChatLoginMsg, Toast.LENGTH_SHORT).show();
						finish();
					}
					
					break;

				default:
					break;
				}
			} catch (Exception e) {
				// Any exception from any case, including a null Bundle value, ends the login with
				// the generic failure toast and closes the activity.
				e.printStackTrace();
				Toast.makeText(WXEntryActivity.this, "登陆失败，服务器正在出差，请稍后重试", Toast.LENGTH_SHORT).show();
				finish();
			}
    	};
    };
    
	/**
	 * 保存登录的用户数据
	 */
	public void setSharedPreferences() {
		
		// This needs userInfoEntity and sPhone already set by case 138. commit writes
		// synchronously, and its boolean result is not checked.
		SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// 写入数据
		editor.putBoolean("isLogin", true);
		editor.putInt("UID", userInfoEntity.getUID());
		editor.putString("NICKNAME", userInfoEntity.getNICKNAME());
		editor.putString("PHONE", sPhone);
		editor.putString("UIMG_URL", userInfoEntity.getUIMG_URL());
		editor.commit();
	}

}
