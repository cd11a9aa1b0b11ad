/*
 * Signs a user in by phone and password, by WeChat or by QQ, and writes the returned account to
 * the private "config" preferences. Phone login checks the input in onClick and passes a URL to
 * GetLoginDataUtils.getLogin, whose reply arrives on the handler as message 132 (answer with a
 * success flag) or 133 (message only). QQ login goes through the Tencent SDK: onActivityResult
 * forwards the SDK result to loginListener, which stores the token and openid on the static
 * mTencent and then fetches the QQ profile. The profile comes back as messages 0 and 1, and
 * message 1 sends the nickname, the openid and the avatar to GetLoginDataUtils.weChatLogin, whose
 * reply arrives as message 138. The WeChat button only sends an authorization request and closes
 * this screen.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.UserInfoEntity;
import com.elmeza.xiaocaodaojia.utils.GetLoginDataUtils;
import com.elmeza.xiaocaodaojia.utils.MobileUtils;
import com.elmeza.xiaocaodaojia.utils.QQUtil;
import com.elmeza.xiaocaodaojia.utils.StringParserUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 用户登录界面
 */
public class LoginActivity extends Activity implements View.OnClickListener{

	private ImageButton ibBack;//返回键
	private ImageButton ibWeChat;//微信登录
	private ImageButton ibQQ;//QQ登录
	private EditText edLoginPhone;//用户手机号
	private EditText edLoginPsw;//用户密码
	private Button btnLogin;//登录
	private TextView tvLoginFindPws;//忘记密码
	private TextView tvLoginRegister;//注册账户
	private IWXAPI msgApi;//微信登录相关
	private UserInfo mInfo;//QQ登录相关
	/**
	 * Holds the server's message text from messages 132 and 133, which is then shown in a toast.
	 */
	private String msgdata=null;//从服务器收到的Msg值
	/**
	 * Holds the typed number, and after a successful login the phone value that is returned and
	 * saved. When the server's phone is longer than 11 characters, a placeholder text is used
	 * instead.
	 */
	private String sPhone=null;//用户输入登录的电话号码
	private String sPsw=null;//用户输入登录的密码
	private String url=null;//发送登录请求的网址
	public UserInfoEntity userInfoEntity;//用户数据
	/**
	 * Filled in only when message 132 succeeds, then handed to setResult so the caller receives
	 * the user data along with RESULT_OK.
	 */
	private final Intent intentback = new Intent();//返回其他界面的Intent
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setViews();

		//微信登录API
		msgApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",true);
		// The app must be registered with the WeChat API before sendReq in onClick can be used.
		msgApi.registerApp("YOUR_WECHAT_APP_ID");//申请的微信的appid
		//QQ登录appId和mTentent
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
	}

	private void setViews() {
		ibBack=(ImageButton)findViewById(R.id.ib_back);
		ibWeChat=(ImageButton)findViewById(R.id.ib_login_wechat);
		ibQQ=(ImageButton)findViewById(R.id.ib_login_qq);
		edLoginPhone=(EditText)findViewById(R.id.ed_login_phone);
		edLoginPsw=(EditText)findViewById(R.id.ed_login_psw);
		edLoginPhone.setHintTextColor(Color.rgb(209,209,209));//209,209,209
		edLoginPsw.setHintTextColor(Color.rgb(209,209,209));
		btnLogin=(Button)findViewById(R.id.btn_login);
		tvLoginFindPws=(TextView)findViewById(R.id.tv_login_find_psw);
		tvLoginRegister=(TextView)findViewById(R.id.tv_login_register);

		ibBack.setOnClickListener(this);
		ibWeChat.setOnClickListener(this);
		ibQQ.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		tvLoginFindPws.setOnClickListener(this);
		tvLoginRegister.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ib_back:
				finish();
				break;
			case R.id.btn_login://登录
				sPhone=edLoginPhone.getText().toString();
				sPsw=edLoginPsw.getText().toString();
				// The phone number is checked first, so an invalid number shows the phone toast
				// even if the password is also too short.
				boolean isPhone=MobileUtils.isMobileNO(sPhone);//判断是否是电话号码
				if(isPhone) {
					// Requires at least 6 characters. For example, a 5-character password shows
					// the length toast and sends no request.
					if(sPsw.length()>5){
						// The password goes through StringParserUtil.getUTF8XMLString before it is
						// placed in the query string. The phone number is inserted as typed.
						url = "http://203.0.113.11:80/grass/login.do?phone=" + sPhone + "&password=" + StringParserUtil.getUTF8XMLString(sPsw);
						GetLoginDataUtils.getLogin(handler, url);
					}else {
						Toast.makeText(LoginActivity.this, "密码长度不能少于6位", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(LoginActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.tv_login_find_psw://找回密码
				startActivity(new Intent(this,ModifyPasswordActivity.class));
				break;
			case R.id.tv_login_register://注册
				startActivity(new Intent(this,RegisterActivity.class));
				break;
			case R.id.ib_login_wechat://微信登录
				// If the installed WeChat reports a supported API level below this constant, no
				// request is sent and the user is asked to update WeChat.
				boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 0x22000001;
				if (isPaySupported) {
					//点击微信登录后发送登录请求
					SendAuth.Req sendAuth=new SendAuth.Req();
					sendAuth.scope="snsapi_userinfo";
					sendAuth.state="xiaocaozhuanmai";
					msgApi.sendReq(sendAuth);
					// The screen closes right after the request is sent and does not wait here for
					// a WeChat reply.
					finish();
				} else {
					Toast.makeText(LoginActivity.this,"请安装最新版本微信",Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.ib_login_qq:
				login();//QQ登录
				break;
		}
	}

	//QQ互联
	private static boolean isServerSideLogin = false;
	/**
	 * Static so that the static initOpenidAndToken can set the token and openid on the same
	 * instance that login and updateUserInfo use.
	 */
	public static Tencent mTencent;
	//实现QQ登录
	public void login() {
		// A new instance is created on every tap. If its session is already valid, login is
		// skipped and no profile fetch starts.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", loginListener);
		}
	}
	//返回QQ用户注销登录
	public void logout() {
		mTencent.logout(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("jn","-->onActivityResult " + requestCode  + " resultCode=" + resultCode);
		// QQ登录与应用吧的请求码
		if (requestCode == 11101||
				requestCode == 10102 ) {
			// Only results with these two request codes are passed to the SDK, which then calls
			// loginListener.
			Tencent.onActivityResultData(requestCode,resultCode,data,loginListener);
		}
		super.onActivityResult(requestCode,resultCode,data);

	}

	/**
	 * QQ登录结果监听
	 */
	IUiListener loginListener = new BaseUiListener(){
		@Override
		protected void doComplete(JSONObject values){
			Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
			//登录成功后调用
			initOpenidAndToken(values);
			updateUserInfo();
		}
	};
//QQ登录成功后回调
	private class BaseUiListener implements com.tencent.tauth.IUiListener {
		@Override
		//返回成功传入登录数据
		public void onComplete(Object response) {
			// 解析openid
			try {
				// A missing openid key or a failed cast leaves qqOpenId null. It is still passed
				// to weChatLogin later.
				JSONObject j = (JSONObject) response;
				qqOpenId=j.getString("openid");
			} catch (Exception e) {
				qqOpenId=null;
				e.printStackTrace();
			}
			Log.i("jn","获取的QQOpenId="+qqOpenId);

			if (null == response) {
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			// An empty JSON object ends here as well, so doComplete runs only for a non-empty
			// response.
			if (null != jsonResponse && jsonResponse.length() == 0) {
				return;
			}
			//UI界面开始数据处理
			doComplete((JSONObject)response);
		}
		/**
		 * No-op hook for subclasses. loginListener supplies the real work.
		 */
		protected void doComplete(JSONObject values) {

		}
		@Override
		public void onError(UiError e) {
			QQUtil.toastMessage(LoginActivity.this, "登录错误");
			QQUtil.dismissDialog();

		}
		@Override
		public void onCancel() {
			QQUtil.toastMessage(LoginActivity.this, "您取消登录");
			QQUtil.dismissDialog();
			if (isServerSideLogin) {
				isServerSideLogin = false;

			}
		}
	}
	/**
	 * Reads the access token, the expiry and the openid, and stores them only when all three are
	 * non-empty. A missing key throws, the exception is ignored, and mTencent is left unchanged.
	 */
	public static void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString(com.tencent.connect.common.Constants.PARAM_ACCESS_TOKEN);
			String expires = jsonObject.getString(com.tencent.connect.common.Constants.PARAM_EXPIRES_IN);
			String openId = jsonObject.getString(com.tencent.connect.common.Constants.PARAM_OPEN_ID);
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch(Exception e) {
		}
	}
	private void updateUserInfo() {
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {
				@Override
				public void onError(UiError e) {
				}
				@Override
				public void onComplete(final Object response) {
					// Message 0 carries the raw profile and is only logged. The thread posts
					// message 1 only when the profile contains figureurl_qq_2, which is what
					// starts the server login.
					Message msg = new Message();
					msg.obj = response;
					msg.what = 0;
					handler.sendMessage(msg);
					new Thread(){
						@Override
						public void run() {
							JSONObject json = (JSONObject)response;
							if(json.has("figureurl_qq_2")){
								Log.i("jn","数据里面含有figureurl_qq_2准备发送");
								Message msg = new Message();
								msg.obj = json;
								msg.what = 1;
								handler.sendMessage(msg);
							}
						}
					}.start();
				}
				@Override
				public void onCancel() {
				}
			};
			// Built from mTencent's current token, so this depends on initOpenidAndToken having
			// run first.
			mInfo = new UserInfo(this, mTencent.getQQToken());
			mInfo.getUserInfo(listener);

		} else {
			Log.i("jn","updateUserInfo的else");
		}
	}
	/**
	 * Set in BaseUiListener.onComplete and read in message 1, when the QQ profile is sent on to
	 * the server.
	 */
	private String qqOpenId=null;//QQ登录获取的OpenId
	//Handler处理信息显示，并将用户数据保存到Config文件中
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			try{
				Bundle data=msg.getData();
				switch (msg.what){
					case 0:
						JSONObject  response2 = (JSONObject) msg.obj;
						if(response2.has("nickname")){
							Log.i("jn","数据里面有nickname");
							Log.i("jn","数据里面有nickname并且数据为"+response2);
						}
						break;
					case 1:
						JSONObject  response = (JSONObject) msg.obj;
						Log.i("jn","数据里面含有figureurl_qq_2其中的response1="+response);
						// getString throws if nickname is missing. The outer catch then drops the
						// message, and no server login happens.
						String qqNickName=response.getString("nickname");
						String qqHeadimgurl=response.getString("figureurl_qq_2");
						Log.i("jn","qqNickName="+qqNickName);
						Log.i("jn","qqHeadimgurl="+qqHeadimgurl);
						if(qqNickName!=null&&qqHeadimgurl!=null){
							Log.i("jn","准备QQ登录");
							//QQ登录
							GetLoginDataUtils.weChatLogin(handler,qqNickName,qqOpenId,qqHeadimgurl);
						}
						break;
					case 132:
						msgdata=data.getString("msg");
						Boolean success=data.getBoolean("success");
						if(success){
							userInfoEntity= (UserInfoEntity) data.get("userData");
							// A phone longer than 11 characters is replaced by the placeholder
							// text. For example, an 11-digit number is kept as it is.
							if(userInfoEntity.getPHONE().length()>11){
								sPhone="未绑定手机号";
							}else{
								sPhone=userInfoEntity.getPHONE();
							}
							// The user data is returned to the caller in the intent and is also
							// written to preferences before the screen closes.
							intentback.setClass(LoginActivity.this, MainFragmentActivity.class);
							intentback.putExtra("isLogin",true);
							intentback.putExtra("UID", userInfoEntity.getUID());
							intentback.putExtra("NICKNAME", userInfoEntity.getNICKNAME());
							intentback.putExtra("PHONE",sPhone);
							intentback.putExtra("CREATETIME",userInfoEntity.getCREATETIME());
							intentback.putExtra("UIMG_URL", userInfoEntity.getUIMG_URL());
							Log.i("jn", "msgdata：" + msgdata.toString());
							Log.i("jn", "userInfoEntity：" + userInfoEntity.toString());
							setSharedPreferences();
							Toast.makeText(LoginActivity.this, msgdata, Toast.LENGTH_SHORT).show();
							setResult(Activity.RESULT_OK, intentback);
							finish();
						}else{
								// On failure the server's message is shown and the screen stays
								// open for another attempt.
								Toast.makeText(LoginActivity.this,msgdata,Toast.LENGTH_SHORT).show();
						}
						break;
					case 133:
						msgdata=data.getString("msg");
						Toast.makeText(LoginActivity.this,msgdata,Toast.LENGTH_SHORT).show();
						break;
					case 138:
						String weChatLoginMsg=data.getString("weChatLoginMsg");
						boolean WeChatLoginSuccess=data.getBoolean("success");
						// If message 138 reports failure, nothing is shown and the screen stays
						// open.
						if(WeChatLoginSuccess){
							userInfoEntity= (UserInfoEntity) data.getSerializable("userInfoEntity");
							if(userInfoEntity.getPHONE().length()>11){
								sPhone="未绑定手机号";
							}else{
								sPhone=userInfoEntity.getPHONE();
							}
							Log.i("jn","登录之后要写入的手机号码"+sPhone);
							// This path saves the user and closes the screen without calling
							// setResult, unlike message 132.
							setSharedPreferences();
							Log.i("jn", "WeChatLogin_OK的Msg=" + weChatLoginMsg + "\n 是否成功" + WeChatLoginSuccess + "\n 数据=" +userInfoEntity.toString());
							finish();
						}
						break;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	};

	/**
	 * 将Config用户信息写入文件中
	 */
	public void setSharedPreferences(){
		// Written only after a successful login. Both message 132 and message 138 call this with
		// userInfoEntity and sPhone already set.
		SharedPreferences sharedPreferences=getSharedPreferences("config",MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isLogin",true);
		editor.putInt("UID", userInfoEntity.getUID());
		editor.putString("NICKNAME", userInfoEntity.getNICKNAME());
		editor.putString("PHONE", sPhone);
		editor.putString("CREATETIME", userInfoEntity.getCREATETIME());
		editor.putString("UIMG_URL", userInfoEntity.getUIMG_URL());
		// commit writes synchronously. Its boolean result is not checked.
		editor.commit();
	}
	/**
	 * 读取配置文件信息
	 */
	public void getSharedPreferences(){
		// Reads back the keys written by setSharedPreferences, using the defaults false, 0 or null
		// when a key is absent, and only logs them.
		SharedPreferences sharedPreferences_read = getSharedPreferences("config", MODE_PRIVATE);
		Boolean isLogin=sharedPreferences_read.getBoolean("isLogin", false);
		int UID = sharedPreferences_read.getInt("UID",0);
		String NICKNAME = sharedPreferences_read.getString("NICKNAME", null);
		String PHONE = sharedPreferences_read.getString("PHONE", null);
		String CREATETIME = sharedPreferences_read.getString("CREATETIME", null);
		String UIMG_URL = sharedPreferences_read.getString("UIMG_URL", null);
		Log.i("用户数据","读到数据："+isLogin+"\n"+UID + "\n" + NICKNAME + "\n" + PHONE + "\n" + CREATETIME + "\n" + UIMG_URL);
	}
}
