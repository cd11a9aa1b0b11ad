/*
 * Shows the user agreement layout; the back button closes the page.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.elmeza.xiaocaodaojia.R;

/**
 * 用户协议界面
 */
public class ProtocolActivity extends Activity implements View.OnClickListener {
	private ImageButton ibBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		ibBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is wired to this listener.
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		}
	}
}
