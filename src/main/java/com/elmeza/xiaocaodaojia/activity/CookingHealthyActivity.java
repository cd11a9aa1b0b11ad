/*
 * Shows a fixed web page about healthy eating in a WebView with JavaScript turned on; the back
 * button closes the screen.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.elmeza.xiaocaodaojia.R;

/**
 * 饮食健康页面
 */
public class CookingHealthyActivity extends Activity implements View.OnClickListener {

	private ImageButton ibBack;
	private WebView webViewCookingHealthy;
	//url
	private static final String URL = "http://203.0.113.11/app/yinshijiankang.html";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_cooking_healthy);
		setViews();
	}
	/**
	 * 初始化页面——控件，相关事件的监听
	 */
	private void setViews() {
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		webViewCookingHealthy = (WebView) findViewById(R.id.web_cooking_healthy);
		//加载url
		webViewCookingHealthy.loadUrl(URL);
		//设置支持javascript
		webViewCookingHealthy.getSettings().setJavaScriptEnabled(true);
		ibBack.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so the single case covers every
		// click.
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		}
	}
}
