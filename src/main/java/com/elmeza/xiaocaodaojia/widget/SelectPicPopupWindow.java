/*
 * An activity that shows the report_dialog layout stretched over the whole window, with five
 * report buttons. Clicking any of the first four shows the same thank-you toast and closes the
 * activity. The fifth button closes it with no toast. A touch that no child view consumes closes
 * it as well.
 */
package com.elmeza.xiaocaodaojia.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;

public class SelectPicPopupWindow extends Activity implements OnClickListener{

    private Button btn_report1, btn_report2, btn_report3, btn_report4, btn_report5;
    private LinearLayout layout;
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_dialog);
		// Matching the parent in both directions lets the window cover the screen, so a touch on
		// blank space falls through to the activity's onTouchEvent.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		btn_report1 = (Button) findViewById(R.id.btn_report1);
		btn_report2 = (Button) findViewById(R.id.btn_report2);
		btn_report3 = (Button) findViewById(R.id.btn_report3);
		btn_report4 = (Button) findViewById(R.id.btn_report4);
		btn_report5 = (Button) findViewById(R.id.btn_report5);
		layout = (LinearLayout) findViewById(R.id.pop_layout);
		
		btn_report1.setOnClickListener(this);
		btn_report2.setOnClickListener(this);
		btn_report3.setOnClickListener(this);
		btn_report4.setOnClickListener(this);
		btn_report5.setOnClickListener(this);
	}
	
	/**
	 * 设置点击空白区域的的事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {  
		// Returning true consumes the event, and finish is already called on the first unhandled
		// event, the ACTION_DOWN.
		finish();
	    return true;  
	}
	
	
	@Override
	public void onClick(View v) {
		
		// btn_report5 has no case here, so it only reaches the finish call below.
		switch ( v.getId() ) {
			case R.id.btn_report1:
				Toast.makeText(getApplicationContext(), "我们会尽快根据您的举报信息做出处理，\n感谢您的配合!", Toast.LENGTH_SHORT).show();
				break;
			case R.id.btn_report2:
				Toast.makeText(getApplicationContext(), "我们会尽快根据您的举报信息做出处理，\n感谢您的配合!", Toast.LENGTH_SHORT).show();
				break;
			case R.id.btn_report3:
				Toast.makeText(getApplicationContext(), "我们会尽快根据您的举报信息做出处理，\n感谢您的配合!", Toast.LENGTH_SHORT).show();
				break;
			case R.id.btn_report4:
				Toast.makeText(getApplicationContext(), "我们会尽快根据您的举报信息做出处理，\n感谢您的配合!", Toast.LENGTH_SHORT).show();
				break;
		}
		
		// This runs after every click, whichever button was pressed.
		finish();
	}
	
}
