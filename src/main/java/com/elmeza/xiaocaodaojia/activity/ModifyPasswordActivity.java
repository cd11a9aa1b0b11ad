/*
 * Lets a user reset their password by phone and verification code. The code button checks the
 * phone number, starts a 60-second countdown that locks the button, and asks the server to send a
 * code. The commit button checks the phone and requires both password fields to match with at
 * least six characters, then sends the phone, encoded password and code in one request. Both
 * requests report back through the shared handler, which only shows the server's message as a
 * toast.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.content.SharedPreferences;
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

public class ModifyPasswordActivity extends Activity implements View.OnClickListener {

    private ImageButton ibBack;
    private Button btnCommmit;
    private Button btnGetCode;

    private EditText etPhone;
    private EditText etCode;
    private EditText etPsw;
    private EditText etNewPsw;

    private String sPHONE;
    private String sCode;
    private String sPsw;
    private String sRePsw;

    private String url;
    private String murl;

    /**
     * Shared countdown for the code button: created once in onCreate, started on each valid code
     * request and cancelled in onDestroy so its callbacks stop changing the button after the page
     * is gone.
     */
    private TimeCount time;

    private boolean isPhone;

    private String PHONE;

    public static final int MSC_OK = 1;
    public static final int MSC_ERROR = 2;
    private String msgCodeData = null;
    private String msgPswData = null;

    /**
     * Runs on the main thread's looper, so the toasts can touch the UI. Codes 120 and 121 are
     * handled the same way, as are 128 and 129, so the toast text comes only from the reply
     * string. Any other what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();


                switch (msg.what) {
                    case 120:
                        msgCodeData = data.getString("getCodeMsg");
                        Toast.makeText(ModifyPasswordActivity.this, msgCodeData, Toast.LENGTH_SHORT).show();
                        break;
                    case 121:
                        msgCodeData = data.getString("getCodeMsg");
                        Toast.makeText(ModifyPasswordActivity.this, msgCodeData, Toast.LENGTH_SHORT).show();
                        break;
                    case 128:
                        msgPswData = data.getString("PswDataMsg");
                        Log.i("jn", "PswDataMsg=" + msgPswData);
                        Toast.makeText(ModifyPasswordActivity.this, msgPswData, Toast.LENGTH_SHORT).show();

                        break;
                    case 129:
                        msgPswData = data.getString("PswDataMsg");
                        Toast.makeText(ModifyPasswordActivity.this, msgPswData, Toast.LENGTH_SHORT).show();

                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // 60000 ms in total with 1000 ms ticks: the button stays locked for about a minute and its
        // label counts down once a second.
        time = new TimeCount(60000, 1000);

        getSharedPreferences();

        setViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        time.cancel();// 离开页面时停止验证码倒计时
    }

    private void setViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);

        btnCommmit = (Button) findViewById(R.id.btn_modify_password_commit);
        btnGetCode = (Button) findViewById(R.id.btn_modify_password_code);

        etPhone = (EditText) findViewById(R.id.et_modify_password_phone);
        etCode = (EditText) findViewById(R.id.et_modify_password_code);
        etPsw = (EditText) findViewById(R.id.et_modify_password_psw);
        etNewPsw = (EditText) findViewById(R.id.et_modify_password_repsw);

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
            case R.id.btn_modify_password_code:
                sPHONE = etPhone.getText().toString();
                // The countdown starts only for a number that passes MobileUtils.isMobileNO, so an
                // invalid entry neither locks the button nor sends a request.
                isPhone = MobileUtils.isMobileNO(sPHONE);

                if(isPhone){
                    // The timer starts before the request is sent, so repeated taps are blocked
                    // while the request is pending. If the send fails, the button still stays
                    // locked until the countdown ends.
                    time.start();
                    Log.i("jn", "获取验证码");
                    url = "http://203.0.113.11:80/grass/sendCode.do?phone=" + sPHONE;
                    GetLoginDataUtils.getCode(handler, url);
                }else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }



                break;
            case R.id.btn_modify_password_commit:
                sPHONE = etPhone.getText().toString();
                sCode = etCode.getText().toString();
                sPsw = etPsw.getText().toString();
                sRePsw = etNewPsw.getText().toString();

                isPhone = MobileUtils.isMobileNO(sPHONE);
                Log.i("jn", "找回密码");

                if(isPhone){
                    Log.i("jn", "是手机号");
                    // Both fields must be longer than 5, that is at least six characters. For
                    // example, '12345' gets the length toast, while '123456' moves on to the
                    // equality check.
                    if (sPsw.length() > 5 && sRePsw.length() > 5) {
                        if (sPsw.equals(sRePsw)) {
                            Log.i("jn", "相等");
                            // Only the password goes through StringParserUtil.getUTF8XMLString.
                            // The phone and code are joined as typed, and the code is not checked
                            // here, so an empty code is still sent for the server to judge.
                            murl = "http://203.0.113.11:80/grass/updatePW.do?phone=" + sPHONE + "&password=" + StringParserUtil.getUTF8XMLString(sPsw) + "&code=" + sCode;
                            GetLoginDataUtils.updateUserPsw(handler, murl);

                        } else {
                            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "密码长度不能小与6位", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }

    public void getSharedPreferences() {
        SharedPreferences sharedPreferences_read = this.getSharedPreferences("config", Activity.MODE_PRIVATE);
        PHONE = sharedPreferences_read.getString("PHONE", null);
    }


    /* 定义一个倒计时的内部类 */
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
            // Integer division drops the fraction, so 45500 ms left shows as 45.
            btnGetCode.setText(millisUntilFinished / 1000 + " 秒后可重新发送");
        }
    }


}
