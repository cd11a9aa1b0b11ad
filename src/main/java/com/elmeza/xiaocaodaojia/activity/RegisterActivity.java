/*
 * Registers a user by phone number, SMS code and password. The code button checks the number with
 * MobileUtils, starts a 60-second TimeCount that locks the button, and asks GetLoginDataUtils to
 * send a code. The commit button checks the number and a minimum password length before sending
 * the registration URL. Replies arrive in handler, which shows the server's message and closes the
 * page after a successful registration.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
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

public class RegisterActivity extends Activity implements View.OnClickListener {
	private Button btnGetCode, btnRegisterCommit;
	private EditText etRegisterPhone, etRegisterCode, etRegisterPsw;
	// 验证码倒计时
	private TimeCount time;
	private ImageButton ibBack;
	private String mRegisterPhone = "";
	private String sPhone = null, sPsw = null, sCode = null, curl = null,rurl = null,msgCodeData = null,msgRegisterData = null;
	private boolean isPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// 实例化计时器
		time = new TimeCount(60000, 1000);
		setViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps the timer's callbacks from updating the button of a page that has
		// already been destroyed.
		time.cancel();// 离开页面时停止验证码倒计时
	}

	private void setViews() {
		etRegisterPhone = (EditText) findViewById(R.id.et_register_phone);
		etRegisterCode = (EditText) findViewById(R.id.et_register_code);
		etRegisterPsw = (EditText) findViewById(R.id.et_register_psw);
		btnRegisterCommit = (Button) findViewById(R.id.btn_register_commit);
		btnGetCode = (Button) findViewById(R.id.btn_register_code);
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		// 设置edittext字体颜色
		etRegisterPhone.setHintTextColor(getResources().getColor(R.color.color_et_hint));
		etRegisterCode.setHintTextColor(getResources().getColor(R.color.color_et_hint));
		etRegisterPsw.setHintTextColor(getResources().getColor(R.color.color_et_hint));
		ibBack.setOnClickListener(this);
		btnGetCode.setOnClickListener(this);
		etRegisterPhone.setOnClickListener(this);
		btnRegisterCommit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();// 点击返回键销毁当前的Activity
			break;
		case R.id.btn_register_commit:
			mRegisterPhone = etRegisterPhone.getText().toString();
			isPhone = MobileUtils.isMobileNO(mRegisterPhone);
			Log.i("手机号码验证", "" + isPhone);
			if (isPhone) {
				Log.i("手机号码验证", "OK");
				sPhone = etRegisterPhone.getText().toString().trim();
				sPsw = etRegisterPsw.getText().toString();
				sCode = etRegisterCode.getText().toString().trim();
				// More than 5 characters means at least 6, matching the message in the else
				// branch.
				if(sPsw.length()>5){
					// Only the password is passed through StringParserUtil; the trimmed phone
					// number and code are appended as typed.
					rurl = "http://203.0.113.10:80/grass/register.do?phone="+sPhone+"&password="+StringParserUtil.getUTF8XMLString(sPsw)+"&code="+sCode;
					GetLoginDataUtils.getRegister(handler,rurl);
				}else{
					Toast.makeText(RegisterActivity.this, "密码长度不能少于6位", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_register_code:
			// 验证码获取
			Log.i("jn", "获取验证码");
			sPhone = etRegisterPhone.getText().toString();
			isPhone = MobileUtils.isMobileNO(sPhone);
			curl = "http://203.0.113.10:80/grass/sendCode.do?phone="+sPhone;
			if (isPhone) {
				// The timer starts before the request, so the button stays locked even if the code
				// request fails.
				time.start();
				GetLoginDataUtils.getCode(handler,curl);
			} else {
				Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	// 注册后的验证码数据返回的界面反馈
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				switch (msg.what) {
				case 120:
					msgCodeData = data.getString("getCodeMsg");
					Toast.makeText(RegisterActivity.this, "成功"+msgCodeData, Toast.LENGTH_SHORT).show();
					break;
				case 121:
					msgCodeData = data.getString("getCodeMsg");
					Toast.makeText(RegisterActivity.this, "失败"+msgCodeData, Toast.LENGTH_SHORT).show();
					break;
				case 124:
					boolean GetRegisterSuccess = data.getBoolean("success");//获取注册返回的信息
					msgRegisterData = data.getString("msg");//获取注册返回的结果都是成功还是失败
					Log.i("jn", "msgRegisterData="+msgRegisterData.toString());
					// On success the page closes, and the message toast below is still shown.
					if(GetRegisterSuccess){
						RegisterActivity.this.finish();
					}
					Toast.makeText(RegisterActivity.this, msgRegisterData, Toast.LENGTH_SHORT).show();
					break;
				case 125:
					Toast.makeText(RegisterActivity.this, "网络错误，请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		/**
		 * Drives the countdown text and locked state of btnGetCode.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the button's idle text and state so a new code can be requested.
			btnGetCode.setText("获取验证码");
			btnGetCode.setSelected(false);
			btnGetCode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btnGetCode.setSelected(true);
			btnGetCode.setEnabled(false);
			// Integer division drops the fraction, e.g. 58400 ms shows "58 秒后可重新发送".
			btnGetCode.setText(millisUntilFinished / 1000 + " 秒后可重新发送");
		}
	}

}
