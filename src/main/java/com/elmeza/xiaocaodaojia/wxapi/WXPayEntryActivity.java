/*
 * Receives the WeChat pay result through handleIntent, both at launch and on a new intent. It
 * broadcasts the outcome only to receivers in this app's package, then closes. Success and failure
 * use the same action, and receivers tell them apart by the "payStatus" extra, either "PayOK" or
 * "PayError". Any failure code also shows a toast.
 */
package com.elmeza.xiaocaodaojia.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	private String ORDER_NUMBER;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
    	
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this newer result rather
		// than the launching one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
    public void onReq(BaseReq req) {
    	
    }

	@Override
	public void onResp(BaseResp resp) {
		
		Log.i("jn", "onPayFinish, errCode = " + resp.errCode);
		Log.i("jn", "返回的resp = "+resp);
		
		
		Intent intent = new Intent();
		// Setting the package limits delivery of the broadcast to receivers inside this app.
		intent.setPackage(getPackageName());
		
		// 若支付成功则发送成功广播
		if ( resp.errCode == BaseResp.ErrCode.ERR_OK ) {
			// 发送广播。要求当前页面的判断状态
			intent.putExtra("payStatus", "PayOK");
			intent.setAction("com.elmeza.xiaodaocaojia.WXPayOK");
			sendBroadcast(intent);
			
			finish();
			
		} else {
			Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
			
			intent.putExtra("payStatus", "PayError");
			// The failure broadcast reuses the success action name, so only the payStatus extra
			// marks it as a failure.
			intent.setAction("com.elmeza.xiaodaocaojia.WXPayOK");
			sendBroadcast(intent);
			
			finish();
		}

	}
	
	/**
	 * 获取缓存在本地的订单号
	 */
	public void getSharedPreferences() {
		
		// 读取已保存的订单号
        SharedPreferences sp =   
                getSharedPreferences("config", Context.MODE_PRIVATE);
        
        // This is null when no order number has been saved under "config".
        ORDER_NUMBER = sp.getString("ORDER_NUMBER", null);
        
        Log.i("用户数据", "微信支付读到的订单号"+ORDER_NUMBER);
        
	}
	
}
