/*
 * Binds a phone number and password to the stored user ID. The user first requests a verification
 * code, then submits the phone, the code and a repeated password. Both requests go through
 * GetLoginDataUtils and report back to the handler by result code. The handler shows the server
 * message and, on a successful bind, stores the phone in the config preferences and closes the
 * screen. A 60-second TimeCount locks the get-code button between requests.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.utils.GetLoginDataUtils;
import com.elmeza.xiaocaodaojia.utils.MobileUtils;
import com.elmeza.xiaocaodaojia.utils.StringParserUtil;

public class BindPhoneActivity extends Activity implements View.OnClickListener {
	private ImageButton ibBack;
	private EditText etPhone;
	private EditText etCode;
	private EditText etPsw;
	private EditText etNewPsw;
	private Button btnCommmit;
	private Button btnGetCode;
	private String msgCodeData = null;
	private String weChatUpdatePhoneMsg = null;
	private String url;
	private String murl;
	private boolean isPhone;
	private String sPHONE;
	private String sCode;
	private String sPsw;
	private String sRePsw;
	private String PHONE;
	/**
	 * Created once in onCreate, so each new start after onFinish reuses the same timer.
	 */
	private TimeCount time;
	private int UID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		// 60000 ms in total with a tick every 1000 ms, so the button label updates about once a
		// second for a minute.
		time = new TimeCount(60000, 1000);
		getSharedPreferences();
		setViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, the timer would keep ticking after the activity is gone and keep writing
		// to its button.
		time.cancel();// 离开页面时停止验证码倒计时
	}

	private void setViews() {
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		btnCommmit = (Button) findViewById(R.id.btn_bind_phone_commit);
		btnGetCode = (Button) findViewById(R.id.btn_bind_phone_code);
		etPhone = (EditText) findViewById(R.id.et_bind_phone_phone);
		etCode = (EditText) findViewById(R.id.et_bind_phone_code);
		etPsw = (EditText) findViewById(R.id.et_bind_phone_psw);
		etNewPsw = (EditText) findViewById(R.id.et_bind_phone_repsw);
		etPhone.setHintTextColor(Color.rgb(209, 209, 209));
		etCode.setHintTextColor(Color.rgb(209, 209, 209));
		etPsw.setHintTextColor(Color.rgb(209, 209, 209));
		etNewPsw.setHintTextColor(Color.rgb(209, 209, 209));
		ibBack.setOnClickListener(this);
		btnCommmit.setOnClickListener(this);
		btnGetCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_bind_phone_code:
			sPHONE = etPhone.getText().toString();
			isPhone = MobileUtils.isMobileNO(sPHONE);
			if (isPhone) {
				// The countdown starts before the request returns, so the button stays locked for
				// the full minute even if sending the code fails.
				time.start();
				Log.i("jn", "获取验证码");
				// The phone number is added to the query exactly as typed.
				url = "http://203.0.113.11:80/grass/sendCode.do?phone=" + sPHONE;
				GetLoginDataUtils.getCode(handler, url);
			} else {
				Toast.makeText(BindPhoneActivity.this, "请输入正确的手机号",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_bind_phone_commit:
			sPHONE = etPhone.getText().toString();
			sCode = etCode.getText().toString();
			sPsw = etPsw.getText().toString().trim();
			sRePsw = etNewPsw.getText().toString().trim();
			isPhone = MobileUtils.isMobileNO(sPHONE);
			if(isPhone)
			{
				Log.i("jn", "是手机号");
				// Greater than 5 means at least 6 characters after trimming: 12345 is rejected and
				// 123456 is accepted. The code field is not checked before sending.
				if(sPsw.length()>5&&sRePsw.length()>5)
				{
					Log.i("jn", "密码长度够了");
					if(sPsw.equals(sRePsw))
					{
						Log.i("jn", "两次密码相等");
						// Only the password goes through StringParserUtil.getUTF8XMLString; the
						// phone, code and UID are added as they are.
						murl = "http://203.0.113.11/grass/weChatUpdatePhone.do?phone=" + sPHONE
								+ "&code=" + sCode + "&uid=" + UID + "&password="
								+ StringParserUtil.getUTF8XMLString(sPsw);
						GetLoginDataUtils.weChatUpdatePhone(handler, murl);
					}
					else
					{
						Toast.makeText(BindPhoneActivity.this, "两次输入密码不一致",
								Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(BindPhoneActivity.this, "密码长度不能小与6位",
							Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(BindPhoneActivity.this, "请输入正确的手机号",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created on the main thread, so results are handled there. Codes 120 and 121 are get-code
	 * results, 140 and 141 are bind results, and any exception during handling is only printed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				Bundle data;
				data = msg.getData();
				switch (msg.what) {
				case 120: // 获取验证码返回
					msgCodeData = data.getString("getCodeMsg");
					Toast.makeText(BindPhoneActivity.this, msgCodeData,
							Toast.LENGTH_SHORT).show();
					break;
				case 121: // 获取验证码返回
					msgCodeData = data.getString("getCodeMsg");
					Toast.makeText(BindPhoneActivity.this, msgCodeData,
							Toast.LENGTH_SHORT).show();
					break;
				case 140: // 绑定手机号返回成功
					boolean success = data.getBoolean("success");
					String bindPhoneMsg = data.getString("bindPhoneMsg");
					// Only a true success flag saves the phone and closes the screen; otherwise
					// the user can try again.
					if (success) {
						Toast.makeText(BindPhoneActivity.this,
								bindPhoneMsg, Toast.LENGTH_SHORT).show();
						setSharedPreferences();
						finish();
					} else {
						Toast.makeText(BindPhoneActivity.this,
								bindPhoneMsg, Toast.LENGTH_SHORT).show();
					}
					break;
				case 141: // 绑定手机返回失败
					String bindPhoneMsgError = data.getString("bindPhoneMsg");
					Toast.makeText(BindPhoneActivity.this,
							bindPhoneMsgError, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Reads the UID, 0 when absent, that the bind request sends.
	 */
	public void getSharedPreferences() {
		SharedPreferences sharedPreferences_read = getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		PHONE = sharedPreferences_read.getString("PHONE", null);
		UID = sharedPreferences_read.getInt("UID", 0);
	}

	/**
	 * Saves the phone that was typed at submit time; commit() writes it synchronously before
	 * finish() runs.
	 */
	public void setSharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("config",
				Context.MODE_PRIVATE); // 取得SharedPreferences对象，参数：1.文件名; 2.操作权限
		// 相当于打开或新建一个config文件来存放数据
		SharedPreferences.Editor editor = sharedPreferences.edit(); // 取得编辑器对象
		// 放入自己的数据
		editor.putString("PHONE", sPHONE);
		editor.commit();
	}

	/**
	 * Drives the get-code button: each tick disables and selects it and shows the seconds left,
	 * and onFinish restores the label and enables it.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnGetCode.setText("获取验证码");
			btnGetCode.setSelected(false);
			btnGetCode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btnGetCode.setSelected(true);
			btnGetCode.setEnabled(false);
			// Integer division truncates, so 59400 ms left shows as 59 秒后可重新发送.
			btnGetCode.setText(millisUntilFinished / 1000 + " 秒后可重新发送");
		}
	}
}
