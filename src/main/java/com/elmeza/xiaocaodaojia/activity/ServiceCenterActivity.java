/*
 * Service center screen with a back button, a troubleshooting link open to everyone and a feedback
 * link that needs a login. The login flag is read once from the "config" preferences in onCreate,
 * before the click listeners are attached, so a login made after the screen opens is not seen
 * until the screen is created again.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;

/**
 * 服务中心页面
 * 
 */
public class ServiceCenterActivity extends Activity implements
		View.OnClickListener {

	private ImageButton ibBack;

	private Button btnServiceCenterTroubleshooting;

	private Button btnServiceCenterFeedback;

	private boolean isLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_center);
		getSharedPreferences();
		setViews();
	}

	private void setViews() {
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		btnServiceCenterTroubleshooting = (Button) findViewById(R.id.btn_service_center_troubleshooting);
		btnServiceCenterFeedback = (Button) findViewById(R.id.btn_service_center_feedback);

		ibBack.setOnClickListener(this);
		btnServiceCenterTroubleshooting.setOnClickListener(this);
		btnServiceCenterFeedback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_service_center_troubleshooting:
			Intent intent1 = new Intent(this, TroubleshootingActivity.class);
			startActivity(intent1);
			break;
		case R.id.btn_service_center_feedback:
			// Feedback opens only when the stored login flag is true; otherwise a toast asks the
			// user to log in first.
			if (isLogin) {
				Intent intent2 = new Intent(this, FeedbackActivity.class);
				startActivity(intent2);
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 读取SharedPreferences中的登录状态
	 */
	public void getSharedPreferences() {
		// A missing key, as on a fresh install, yields false, so the screen treats the user as
		// logged out.
		SharedPreferences mySharePreferences = getSharedPreferences("config",
				MODE_PRIVATE);
		isLogin = mySharePreferences.getBoolean("isLogin", false);
	}
}
