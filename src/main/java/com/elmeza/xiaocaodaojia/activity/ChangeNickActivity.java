/*
 * Lets the signed-in user change their nickname. The entered text is checked for a minimum length
 * and sent to the server through GetLoginDataUtils with the UID from the "config" preferences. On
 * a success reply the new nickname is written back to those preferences and the screen closes. A
 * failure reply only shows the server's message.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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

/**
 * 更换用户昵称页面
 * 
 */
public class ChangeNickActivity extends Activity implements View.OnClickListener {
	public static final int MSC_OK=1;
    public static final int MSC_ERROR=2;
	//视图UI
	private ImageButton ibBack;
	private EditText etChangeNick;
	private Button btnChangeNickCommit;
	//更换昵称内容
	private String NICKNAME;
	//UID
	private int UID;
	/**
	 * Last message text from the server, shown in a toast for both success and failure.
	 */
	private String updateUserNickMsg = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_change_nick);	
		//从SP的config读取共享属性
		getSharedPreferences();
		setViews();
	}
	private void setViews() {
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		etChangeNick = (EditText) findViewById(R.id.et_change_nick_nick);
		etChangeNick.setHintTextColor(getResources().getColor(R.color.color_et_hint));
		btnChangeNickCommit = (Button) findViewById(R.id.btn_change_nick_commit);
		
		ibBack.setOnClickListener(this);
		btnChangeNickCommit.setOnClickListener(this);
	}
	/**
	 * 读取已经存放的sharedPreferences
	 */
	public void getSharedPreferences() {
		SharedPreferences sharedPreferences_read = getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		// UID falls back to 0 when none is stored.
		UID = sharedPreferences_read.getInt("UID", 0);
	}
	
	/**
	 * 存放共享数据
	 */
	public void setSharedPreferences(){
		//放入本地数据
		SharedPreferences sharedPreferences = getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// 2.创建a.editor对象
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// b.存放数据
		editor.putString("NICKNAME", NICKNAME);
		// c.提交
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_change_nick_commit:
			// Kept in a field so the success reply can save exactly the submitted value. Spaces at
			// either end are trimmed before the length check, so "  abcde " counts as five
			// characters and is rejected.
			NICKNAME = etChangeNick.getText().toString().trim();
			if(NICKNAME.length()<6){
				Toast.makeText(this, "用户昵称不得小与6字符", Toast.LENGTH_SHORT).show();
			}else{	
				//调用HTTP服务器，更新用户昵称信息
				GetLoginDataUtils.updateUserNick(handler,UID,NICKNAME);
			}
			break;
		}	
	}
	
	
	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {
		// An exception raised while reading a reply is printed instead of propagated.
		public void handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				switch (msg.what) {
				// 修改昵称成功
				case 126:{
					updateUserNickMsg = data.getString("updateUserNickMsg");
					Log.i("jn", "修改用户昵称返回的msg="+updateUserNickMsg);
					// Saves the value from the last commit click under NICKNAME, then closes the
					// screen.
					setSharedPreferences();
					finish();
					Toast.makeText(ChangeNickActivity.this, updateUserNickMsg, Toast.LENGTH_SHORT).show();
				}
					break;
				// 修改昵称失败
				case 127:{
					updateUserNickMsg = data.getString("updateUserNickMsg");
					Toast.makeText(ChangeNickActivity.this, updateUserNickMsg, Toast.LENGTH_SHORT).show();
				}
					break;			
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		};
	};
}
