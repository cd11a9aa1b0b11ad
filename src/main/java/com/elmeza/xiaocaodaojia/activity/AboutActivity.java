/*
 * Shows the about screen: a version label, a back button, a link to the protocol screen, and a
 * header that opens and closes a detail section. Every click goes through the one onClick switch,
 * and isShow remembers whether the section is open.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.utils.VersionUtil;

public class AboutActivity extends Activity implements View.OnClickListener{
	private ImageButton ibBack;
	private TextView tvAboutUs; 
	private TextView tvProtocol ; 
	private TextView tvAboutLogo ; 
	private ImageView ivAboutShow ; 
	private RelativeLayout rlShow ; 
	/**
	 * Starts false, so the first tap on the about header opens the section.
	 */
	private Boolean isShow = false ; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setViews();
	}

	private void setViews() {
		
		ibBack = (ImageButton) findViewById(R.id.ib_back); 
		tvAboutUs = (TextView) findViewById(R.id.tv_about_us);
		tvProtocol = (TextView) findViewById(R.id.tv_about_protocol);
		tvAboutLogo = (TextView) findViewById(R.id.tv_about_logo);
		ivAboutShow = (ImageView) findViewById(R.id.iv_about_show); 
		rlShow = (RelativeLayout) findViewById(R.id.rl_about_detail_body); 
		//显示版本号
		tvAboutLogo.setText("小草专卖v"+VersionUtil.getVersionName(this));
		
		ibBack.setOnClickListener(this);
		tvAboutUs.setOnClickListener(this);
		tvProtocol.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ib_back:
			
			finish();
			break;
		case R.id.tv_about_us:
			    // GONE rather than INVISIBLE, so the closed section takes no space in the layout;
			    // the arrow icon is switched together with it.
			    if(isShow)
			    {
			    	ivAboutShow.setImageResource(R.drawable.ic_about_hidden); 
			    	rlShow.setVisibility(View.GONE); 
			    	isShow = false ; 
			    }
			    else
			    {
			    	ivAboutShow.setImageResource(R.drawable.ic_about_show); 
			    	rlShow.setVisibility(View.VISIBLE); 
			    	isShow = true ; 
			    }
			break;
		case R.id.tv_about_protocol:
			
			startActivity(new Intent(this, ProtocolActivity.class));
			break;
		default:
			break;
		}
		
	}

}
