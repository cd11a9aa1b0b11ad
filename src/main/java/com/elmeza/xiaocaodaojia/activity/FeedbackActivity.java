/*
 * Lets a signed-in user send written feedback, with an optional email, and closes the screen once
 * the server accepts it. The login flag and user id are read from the "config" preferences when
 * the screen is created. On submit the text is checked locally, then sent with
 * GetHttpDataUtils.insertFeedBack. The answer comes back to a handler, which either hides the
 * keyboard and finishes or shows the server's message.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;

/**意见反馈页面
 *
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {
    private ImageButton ibBack;
    private EditText etContent,etEmail;
    private Button btnCommit;
    private int UID;
    /**
     * This flag is read once in onCreate, so a sign-in done after this screen opened is not seen
     * here.
     */
    private boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getSharedPreferences();
        setViews();
    }

    /**初始化控件
     *
     */
    private void setViews(){
        ibBack=(ImageButton)findViewById(R.id.ib_back);
        etContent=(EditText)findViewById(R.id.et_feedback);
        etEmail=(EditText)findViewById(R.id.et_feedback_email);
        btnCommit=(Button)findViewById(R.id.btn_feedback_commit);
        etContent.setHintTextColor(getResources().getColor(R.color.color_et_hint));//设置hint的颜色
        etEmail.setHintTextColor(getResources().getColor(R.color.color_et_hint));//设置hint的颜色
        ibBack.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back://返回按钮
                finish();
                break;
            case R.id.btn_feedback_commit://提交按钮
                if (isLogin){
                    String content = etContent.getText().toString().trim();
                    String email = etEmail.getText().toString().trim();
                    Log.i("jn","反馈的内容="+content);
                    Log.i("jn","反馈的邮箱="+email);
                    // The length is counted after trimming, so "  short  " counts as 5 characters
                    // and is refused, while any 10 characters are enough.
                    if (content.length() >= 10){
                        // The email is sent as typed, after trimming, and may be empty.
                        GetHttpDataUtils.insertFeedBack(handler,UID,content,email);//请求数据
                    }else {
                        Toast.makeText(this,"反馈内容不能少于十个字哦",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 处理网络请求的结果
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle bundle = msg.getData();
                switch (msg.what){
                    case 61://反馈提交失败
                        Toast.makeText(FeedbackActivity.this,"数据获取失败",Toast.LENGTH_SHORT).show();
                        break;
                    case 60://反馈提交成功
                        boolean success = bundle.getBoolean("success");
                        String insertFeedBackMsg = bundle.getString("insertFeedBackMsg");
                        if (success){
                        	   // The keyboard is hidden before finish so it does not stay open
                        	   // over the screen shown next.
                        	   hintKbTwo();
                            Toast.makeText(FeedbackActivity.this,"反馈成功，小草会及时处理哒",Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(FeedbackActivity.this,insertFeedBackMsg,Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**从xml中取出变量
     *
     */
    public void getSharedPreferences(){
        SharedPreferences sharedPreferences_read=getSharedPreferences("config", Context.MODE_PRIVATE);
        isLogin=sharedPreferences_read.getBoolean("isLogin", false);
        // When no user id is stored, UID is 0.
        UID=sharedPreferences_read.getInt("UID", 0);
    }

    /**隐藏输入法
     *
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus, so it is checked before its window
        // token is used.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                // HIDE_NOT_ALWAYS lets the keyboard stay up if the user opened it explicitly.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
