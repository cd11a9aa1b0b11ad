/*
 * Changes the signed-in user's phone number in two steps: request a verification code for the
 * current number, then submit the current number, the code and the new number together. Both
 * requests are built as query URLs and sent through GetLoginDataUtils, whose replies come back to
 * one Handler. A successful update stores the new number in the "config" preferences. A 60-second
 * countdown locks the code button after each request and is cancelled when the screen is
 * destroyed.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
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

/**
 * 更换手机号页面
 */
public class ChangePhoneActivity extends Activity implements View.OnClickListener {
	
	//视图UI
	private ImageButton ibBack;
	private Button btnGetCode;
	private Button btnCommmit;
	private EditText etPhone;
	private EditText etCode;
	private EditText etNewPhone;

	//网络获取的msg,url
	private String msgCodeData;
	private String url;
	private String msgPhoneData;
	private String murl;
	//UID
	private int UID;
	private String PHONE;
	/**
	 * Created once in onCreate and started again each time a code is requested.
	 */
	private TimeCount time;//获取验证码时使用的计时器
	/**
	 * Reused for the current and the new number during commit, so it holds only the result of the
	 * last check.
	 */
	private boolean isPhone;//手机号输入是否正确
	//用户输入的现有手机号和验证码和新手机号
	private String inputPHONE;
	private String sCode;
	private String inputNewPHONE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_change_phone);
		
		//获取用户信息
		getSharedPreferences();
		//倒计时60秒，一次1秒  
        time = new TimeCount(60000, 1000);
		//初始化页面，设置点击事件
		setViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps onTick and onFinish from touching the button after the screen is gone.
		time.cancel();// 离开页面时停止验证码倒计时
	}
	/**
	 * 初始化页面
	 */
	private void setViews() {
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		btnGetCode = (Button) findViewById(R.id.btn_change_phone_code);
		btnCommmit = (Button) findViewById(R.id.btn_change_phone_commit);
		
		etPhone = (EditText) findViewById(R.id.et_change_phone_phone);
		etCode = (EditText) findViewById(R.id.et_change_phone_code);
		etNewPhone = (EditText) findViewById(R.id.et_change_phone_new_phone);
		etPhone.setHintTextColor(getResources().getColor(R.color.color_et_hint));
		etCode.setHintTextColor(getResources().getColor(R.color.color_et_hint));
		etNewPhone.setHintTextColor(getResources().getColor(R.color.color_et_hint));
		
		ibBack.setOnClickListener(this);
		btnGetCode.setOnClickListener(this);
		btnCommmit.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_change_phone_code:
			inputPHONE = etPhone.getText().toString();
			isPhone = MobileUtils.isMobileNO(inputPHONE);
			if(isPhone){
				// The countdown starts before the request is sent, so the button is locked even if
				// the code request fails.
				time.start();
				Log.i("jn","获取验证码");
				url = "http://203.0.113.11:80/grass/sendCode.do?phone="+inputPHONE;
				GetLoginDataUtils.getCode(handler,url);
			}else{
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_change_phone_commit:
			inputPHONE = etPhone.getText().toString();
			// Checks the current number first and then the new one; either failing shows the same
			// toast and sends nothing. The code field is not checked here and may be empty.
			isPhone = MobileUtils.isMobileNO(inputPHONE);
			if(isPhone){
				sCode = etCode.getText().toString();
				inputNewPHONE = etNewPhone.getText().toString();
				isPhone = MobileUtils.isMobileNO(inputNewPHONE);
				if(isPhone){
					// Only the typed code goes through Uri.encode; both numbers have passed
					// isMobileNO, and UID is the value read from preferences (0 if none).
					murl = "http://203.0.113.11:80/grass/updatePhone.do?phone="+inputPHONE+"&uid="+UID
							+"&code="+Uri.encode(sCode)+"&newphone="+inputNewPHONE;
					GetLoginDataUtils.updateUserPhone(handler,murl);
				}else{
					Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}			
			break;
		}
	}
	
	/**
	 * Drives the code button: each tick disables it and shows the remaining seconds, and finishing
	 * restores its label and enables it again.
	 */
	class TimeCount extends CountDownTimer {       
        public TimeCount(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔  
        }       
        @Override  
        public void onFinish() {//计时完毕时触发  
        	btnGetCode.setText("获取验证码");  
        	btnGetCode.setSelected(false);
        	btnGetCode.setEnabled(true);
        }       
        @Override  
        public void onTick(long millisUntilFinished){//计时过程显示  
        	btnGetCode.setSelected(true);
        	btnGetCode.setEnabled(false);
        	// Integer division truncates, so 59999 ms remaining shows as 59 seconds.
        	btnGetCode.setText(millisUntilFinished /1000+" 秒后可重新发送");  
        } 
    }  
	
	/**
	 * 读取已经存放的sharedPreferences
	 */
	public void getSharedPreferences() {
		SharedPreferences sharedPreferences_read = getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		UID = sharedPreferences_read.getInt("UID", 0);
		// PHONE is null when no number is stored.
		PHONE = sharedPreferences_read.getString("PHONE", null);
	}
	/**
	 * 存放修改后的手机号
	 */
	public void setSharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Stores the new number from the last commit click; this runs only on a success reply, and
		// the screen stays open afterwards.
		editor.putString("PHONE", inputNewPHONE);
		editor.commit();
	}
	
	//*********************************************************************************************************************
	////////////*****************************Handler处理函数*********************************************//
	//*********************************************************************************************************************
	/**
	 * handler 处理函数
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {
		// Code replies (120, 121) and update replies (122, 123) carry their message text under
		// different keys, getCodeMsg and updateUserPhone.
		public void handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				switch (msg.what) {
				// 获取验证码成功
				case 120:
					msgCodeData = data.getString("getCodeMsg");
					Toast.makeText(ChangePhoneActivity.this, msgCodeData, Toast.LENGTH_SHORT).show();
				break;
				// 获取验证码失败
				case 121:
					msgCodeData = data.getString("getCodeMsg");
					Toast.makeText(ChangePhoneActivity.this, msgCodeData, Toast.LENGTH_SHORT).show();
				break;
				// 修改手机号成功
				case 122:
					msgPhoneData = data.getString("updateUserPhone");
					//放入本地数据
					setSharedPreferences();
					Toast.makeText(ChangePhoneActivity.this, msgPhoneData, Toast.LENGTH_SHORT).show();
				break;
				// 修改手机号失败
				case 123:
					msgPhoneData = data.getString("updateUserPhone");
					Toast.makeText(ChangePhoneActivity.this, msgPhoneData, Toast.LENGTH_SHORT).show();
				break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};
	
}
