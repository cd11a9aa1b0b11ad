/*
 * Shows a server-built order preview, submits the order, pays it through WeChat or Alipay and then
 * opens the order detail page. Every network call goes through GetHttpDataUtils and answers on
 * handler, whose message codes start each next step. ORDER_NUMBER is the shared state: it stays
 * null until submission succeeds, after which the commit button only re-pays and returning to the
 * page no longer rebuilds the preview. The commit button is disabled on press and re-enabled by
 * each failure reply, and both payment routes end in a server query of the order state.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.ShoppingCartEntity;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 确认订单页面：生成订单预览、提交订单并支付
 */
public class ConfirmOrderListActivity extends Activity implements View.OnClickListener {
    /**
     * Message code the Alipay worker thread posts back to handler, with the raw result string in
     * obj.
     */
    private static final int SDK_PAY_FLAG = 1;//支付宝支付结果
    private ImageButton ibBack;
    private RelativeLayout rlSelectAddress;
    private TextView tvAddress, tvPeisongPrice, tvTotalPrice;
    private EditText etNote;
    private ListView lvConfirmOrder;
    private RadioButton rbWx;
    private Button btnCommit;
    private IWXAPI api;

    /**
     * sid, uid and limit come from the intent extras; kilometers is computed once in onCreate;
     * MRAID is read from the config preferences, 0 when absent, and is sent with the order.
     */
    private int sid, uid, limit, kilometers, MRAID;
    /**
     * JD and WD are passed as the destination longitude and latitude in getKilometers; TOTAL_PRICE
     * is the preview total that each payment request is made for.
     */
    private double JD, WD, TOTAL_PRICE;
    private String ORDER_NUMBER;//本页提交成功的订单号
    private List<ShoppingCartEntity> listOrderCartData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_list);
        Bundle bundle = getIntent().getExtras();
        sid = bundle.getInt("sid");
        uid = bundle.getInt("uid");
        limit = bundle.getInt("limit");
        JD = bundle.getDouble("JD");
        WD = bundle.getDouble("WD");
        // Must run after JD and WD are read, since the distance uses them.
        kilometers = getKilometers();
        getSharedPreferences();
        Log.i("jn", "确认订单 sid=" + sid + " uid=" + uid + " limit=" + limit + " kilometers=" + kilometers + " MRAID=" + MRAID);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        //微信支付的结果由WXPayEntryActivity广播过来
        registerReceiver(wxPayReceiver, new IntentFilter("com.elmeza.xiaodaocaojia.WXPayOK"));

        setViews();
        // The reply fills the list, address and prices; the preview uses the same sid, uid,
        // kilometers and limit that are later used to submit.
        GetHttpDataUtils.createOrderAndDetail(handler, sid, uid, kilometers, limit);
    }

    private void setViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        rlSelectAddress = (RelativeLayout) findViewById(R.id.rl_confirm_order_list_select_address);
        tvAddress = (TextView) findViewById(R.id.tv_confirm_order_address);
        tvPeisongPrice = (TextView) findViewById(R.id.tv_confirm_order_list_peisong_price);
        tvTotalPrice = (TextView) findViewById(R.id.tv_confirm_order_list_total_price);
        etNote = (EditText) findViewById(R.id.et_confirm_order_list_note);
        lvConfirmOrder = (ListView) findViewById(R.id.lv_confirm_order_list);
        rbWx = (RadioButton) findViewById(R.id.rb_wx);
        btnCommit = (Button) findViewById(R.id.btn_confirm_order_commit);

        ibBack.setOnClickListener(this);
        rlSelectAddress.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (ORDER_NUMBER != null) return;//订单已生成，购物车已清空，保留原来的金额
        //从地址页面返回，按新的默认地址重新生成订单预览
        getSharedPreferences();
        // MRAID is re-read so the preview uses whatever default address the address page saved;
        // kilometers is not recomputed.
        GetHttpDataUtils.createOrderAndDetail(handler, sid, uid, kilometers, limit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wxPayReceiver);
    }

    /**
     * 手机最后一次定位到商家的整公里数，没有定位时为0
     */
    private int getKilometers() {
        // Walks the enabled providers in the order returned and uses the first one with a cached
        // location; no new fix is requested.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                float[] results = new float[1];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), WD, JD, results);
                // Metres are truncated to whole kilometres, so 2999 m gives 2 and anything under
                // 1000 m gives 0.
                return (int) (results[0] / 1000);
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rl_confirm_order_list_select_address:
                startActivity(new Intent(this, DeliveryAddressActivity.class));
                break;
            case R.id.btn_confirm_order_commit:
                // Disabled before the request so a second tap cannot send a second order; each
                // failure case in handler turns it back on.
                btnCommit.setEnabled(false);
                if (ORDER_NUMBER == null) {
                    // The reply is code 22, carrying the new order number on success.
                    GetHttpDataUtils.insertOrderAndDetail(handler, sid, uid, kilometers, MRAID, limit,
                            etNote.getText().toString());
                } else {
                    pay();//订单已生成，重新支付
                }
                break;
        }
    }

    private void pay() {
        // The radio choice is read at pay time, so a retry can switch method; WeChat replies with
        // code 38, Alipay with 26.
        if (rbWx.isChecked()) {
            GetHttpDataUtils.getWeChatPay(handler, TOTAL_PRICE, ORDER_NUMBER);
        } else {
            GetHttpDataUtils.getAliPay(handler, TOTAL_PRICE, ORDER_NUMBER);
        }
    }

    private BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // payStatus is only logged; the order state is taken from the server instead.
            Log.i("jn", "微信支付结果payStatus=" + intent.getStringExtra("payStatus"));
            // The reply is code 142, which shows the result and moves to the detail page.
            GetHttpDataUtils.getPayOrderState(handler, ORDER_NUMBER);
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                switch (msg.what) {
                    case 18://订单预览
                        // The adapter reads this list, so it is assigned before the adapter is
                        // set.
                        listOrderCartData = (List<ShoppingCartEntity>) data.getSerializable("listOrderCartData");
                        Toast.makeText(ConfirmOrderListActivity.this, data.getString("createOrderAndDetailMsg"), Toast.LENGTH_SHORT).show();
                        lvConfirmOrder.setAdapter(new ConfirmOrderAdapter());
                        // SEX 0 shows the male form of address, any other value the female one.
                        String sSex = data.getInt("SEX") == 0 ? "先生" : "女士";
                        tvAddress.setText(data.getString("NAME") + " (" + sSex + ") " + data.getString("PHONE") + " " + data.getString("ADDRESS"));
                        tvPeisongPrice.setText(data.getInt("PAY_DRIVER") + "元");
                        // Kept for pay(), which sends this amount rather than the displayed text.
                        TOTAL_PRICE = data.getDouble("TOTAL_PRICE");
                        tvTotalPrice.setText(TOTAL_PRICE + "元");
                        break;
                    case 19:
                    case 23:
                    case 27:
                    case 39:
                    case 143:
                        // Each of these codes re-enables the button and shows a generic network
                        // error toast.
                        btnCommit.setEnabled(true);
                        Toast.makeText(ConfirmOrderListActivity.this, "网络错误，请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 22://提交订单
                        if (data.getBoolean("success")) {
                            // The number is saved before paying, so a failed payment can be
                            // retried on the same order.
                            ORDER_NUMBER = data.getString("ORDER_NUMBER");
                            // Also persisted in the config preferences under ORDER_NUMBER.
                            setSharedPreferences();
                            pay();
                        } else {
                            btnCommit.setEnabled(true);
                            Toast.makeText(ConfirmOrderListActivity.this, data.getString("insertOrderAndDetailMsg"), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 38://微信支付参数
                        String wxLink = data.getString("linkString");
                        if (wxLink == null) {
                            btnCommit.setEnabled(true);
                            Toast.makeText(ConfirmOrderListActivity.this, data.getString("getWeChatPayMsg"), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Each WeChat JSON field is copied into the matching PayReq field; sendReq
                        // hands the request to the WeChat app, and the outcome returns by
                        // broadcast to wxPayReceiver.
                        JSONObject json = JSON.parseObject(wxLink);
                        PayReq req = new PayReq();
                        req.appId = json.getString("appid");
                        req.partnerId = json.getString("partnerid");
                        req.prepayId = json.getString("prepayid");
                        req.nonceStr = json.getString("noncestr");
                        req.timeStamp = json.getString("timestamp");
                        req.packageValue = json.getString("package");
                        req.sign = json.getString("sign");
                        api.sendReq(req);
                        break;
                    case 26://支付宝支付参数
                        final String aliLink = data.getString("linkString");
                        if (aliLink == null) {
                            btnCommit.setEnabled(true);
                            Toast.makeText(ConfirmOrderListActivity.this, data.getString("getAliPayMsg"), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // PayTask.pay blocks until the Alipay flow ends, so it runs off the main
                        // thread and posts its result back as SDK_PAY_FLAG.
                        new Thread() {
                            @Override
                            public void run() {
                                String result = new PayTask(ConfirmOrderListActivity.this).pay(aliLink, true);
                                Message message = handler.obtainMessage();
                                message.what = SDK_PAY_FLAG;
                                message.obj = result;
                                handler.sendMessage(message);
                            }
                        }.start();
                        break;
                    case SDK_PAY_FLAG:
                        Log.i("jn", "支付宝支付结果=" + msg.obj);
                        // The Alipay result string is only logged; success is decided by the
                        // server order state.
                        GetHttpDataUtils.getPayOrderState(handler, ORDER_NUMBER);
                        break;
                    case 142://订单支付状态，0为未支付
                        // STATE 0 means unpaid and any other value is shown as success; either way
                        // the detail page opens and this page closes.
                        Toast.makeText(ConfirmOrderListActivity.this, data.getInt("STATE") == 0 ? "支付失败" : "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ConfirmOrderListActivity.this, OrderDetailActivity.class);
                        intent.putExtra("ORDER_NUMBER", ORDER_NUMBER);
                        startActivity(intent);
                        finish();
                        break;
                }
            } catch (Exception e) {
                // Any exception while handling a message is logged and dropped, leaving the button
                // as it was.
                e.printStackTrace();
            }
        }
    };

    /**
     * Set as the list adapter only after listOrderCartData has been filled by the preview reply.
     */
    private class ConfirmOrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listOrderCartData.size();
        }

        @Override
        public Object getItem(int position) {
            return listOrderCartData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A given row is reused; its child views are looked up again on every call.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.confirm_order_list_item, null);
            }
            ShoppingCartEntity cart = listOrderCartData.get(position);
            ((TextView) convertView.findViewById(R.id.tv_confirm_order_item_food_name)).setText(cart.getFNAME() + " X" + cart.getFCOUNT());
            ((TextView) convertView.findViewById(R.id.tv_confirm_order_item_food_price)).setText(cart.getTOTAL_PRICE() + "元");
            return convertView;
        }
    }

    public void getSharedPreferences() {
        SharedPreferences sharedPreferences_read = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Gives 0 when nothing is stored.
        MRAID = sharedPreferences_read.getInt("MRAID", 0);
    }

    public void setSharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ORDER_NUMBER", ORDER_NUMBER);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }
}
