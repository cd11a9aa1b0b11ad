/*
 * Shows the signed-in user's delivery addresses, lets the user add one, and makes a tapped address
 * the default. The user id comes from the "config" preferences and is sent with each
 * GetAddressDataUtils request. Results come back as messages to one handler, which fills the list,
 * finds the default address and saves its AID. Deleting an address or setting a default makes the
 * handler load the whole list again, so the screen and the saved default are rebuilt from the
 * server's answer.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.adapter.DeliveryAddressAdapter;
import com.elmeza.xiaocaodaojia.entity.AddressEntity;
import com.elmeza.xiaocaodaojia.utils.GetAddressDataUtils;

import java.util.List;

/**送货地址页面
 *
 */
public class DeliveryAddressActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private ImageButton ibBack;
    private TextView tvDeliveryAddressAdd;
    private ListView lvDAddress;
    private List<AddressEntity> listAddressEntityData;
    private DeliveryAddressAdapter deliveryAddressAdapter;
    /**
     * AID of the first loaded address whose STATE is 1, or 0 when no address has that state; it is
     * reset to 0 whenever the screen is created or restarted.
     */
    private int MRAID;
    /**
     * User id from "config"; it is 0 when none was ever stored.
     */
    private int UID;
    private String url;
    private String updateAddressStateMsg = null;
    /**
     * Message code that only refreshes the current adapter and does not reload anything; the
     * adapter is built with this handler.
     */
    public static final int MSC_OKOK = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        // This must run before getAddress so the request carries the stored UID rather than the
        // field's initial 0.
        getSharedPreferences();//获取UID
        MRAID = 0;//默认地址编号
        GetAddressDataUtils.getAddress(handler,UID);
        setViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MRAID = 0;//默认地址编号
        // The views are bound again and the list reloaded, so addresses changed on another screen
        // appear on return.
        setViews();
        Log.i("jn","DADdress onRestart");
        url="http://203.0.113.11:8080/grass/getAddress.do?uid="+UID;
        GetAddressDataUtils.getAddress(handler,UID);

    }

    /**
     * 初始化控件
     */
    private void setViews(){
        ibBack=(ImageButton)findViewById(R.id.ib_back);
        tvDeliveryAddressAdd=(TextView)findViewById(R.id.tv_delivery_address_add);
        lvDAddress=(ListView)findViewById(R.id.lv_delivery_address);
        //给listView添加点击事件
        lvDAddress.setOnItemClickListener(this);
        ibBack.setOnClickListener(this);
        tvDeliveryAddressAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back://返回按钮
                finish();
                break;
            case R.id.tv_delivery_address_add://添加地址
                Intent intent=new Intent();
                intent.setClass(this,AddAddressActivity.class);
                intent.putExtra("status",0);
                startActivity(intent);
                break;
        }
    }

    /**更新xml中的变量
     *
     */
    public void setSharedPreferences(){
        // MRAID goes into the same "config" file that supplies UID; commit writes it before
        // returning.
        SharedPreferences sharedPreferences=getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
        editor.putInt("MRAID", MRAID);// 添加变量的值
        editor.commit();//提交
    }

    /**从xml中取出变量
     *
     */
    public void getSharedPreferences(){
        SharedPreferences sharedPreferences_read=getSharedPreferences("config", Context.MODE_PRIVATE);
        UID=sharedPreferences_read.getInt("UID", 0);
    }

    /**初始化handler
     *
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle bundle = msg.getData();
                switch (msg.what){
                    case MSC_OKOK:
                    	  deliveryAddressAdapter.notifyDataSetChanged();
                    	break;
                    	
                    case 155://获取数据失败
                        lvDAddress.setVisibility(View.GONE);
                        Toast.makeText(DeliveryAddressActivity.this,"联网出错，请检查网络或稍后重试",Toast.LENGTH_SHORT).show();
                        break;
                    case 154://获取数据成功
                        boolean success = bundle.getBoolean("success");
                        String getAddressMsg = bundle.getString("getAddressMsg");
                        // The list arrives as a Serializable and is cast without a check; it also
                        // becomes the list that onItemClick indexes.
                        listAddressEntityData=(List<AddressEntity>)bundle.getSerializable("addressEntityData");
                        Log.i("jn","DAddressMsg："+getAddressMsg);
                        Log.i("jn","listAddressEntityData="+String.valueOf(listAddressEntityData));
                        Log.i("jn","success="+success);
                        if (success){
                            if (listAddressEntityData.size()>0){
                                // This keeps the first address with STATE 1. For example, AIDs 5,
                                // 7 and 9 with states 0, 1 and 1 give MRAID 7; with states 0, 0
                                // and 0 the else branch leaves it at 0.
                                for (int i=0;i<listAddressEntityData.size();i++){
                                    if (listAddressEntityData.get(i).getSTATE()==1){
                                        MRAID=listAddressEntityData.get(i).getAID();
                                        break;
                                    }else {
                                        MRAID=0;
                                    }
                                }
                                lvDAddress.setVisibility(View.VISIBLE);
                                // A new adapter is made for each load, so later MSC_OKOK messages
                                // refresh the list now shown.
                                deliveryAddressAdapter = new DeliveryAddressAdapter(
                                        DeliveryAddressActivity.this, listAddressEntityData,handler);
                                lvDAddress.setAdapter(deliveryAddressAdapter);
                            }else {
                                lvDAddress.setVisibility(View.GONE);
                                Toast.makeText(DeliveryAddressActivity.this,"您还没有地址，快添加吧",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            lvDAddress.setVisibility(View.GONE);
                        }
                        Log.i("jn","默认地址的AID = "+MRAID);
                        // This write happens on every 154 message, even when the request reported
                        // failure or the list was empty.
                        setSharedPreferences();
                        break;
                    case 21://删除地址发生错误
                        Toast.makeText(DeliveryAddressActivity.this,"联网出错，请检查网络或稍后重试",Toast.LENGTH_SHORT).show();
                        break;
                    case 20://删除地址成功
                        boolean deleteAddressSuccess = bundle.getBoolean("success");
                        String deleteAddressMsg = bundle.getString("deleteAddressMsg");
                        if (deleteAddressSuccess){
                            // A successful delete reloads the whole list, and that load recomputes
                            // MRAID through the 154 case.
                            GetAddressDataUtils.getAddress(handler,UID);//重新获取地址数据
                        }else {
                            Toast.makeText(DeliveryAddressActivity.this,deleteAddressMsg,Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 17://设置默认地址发生错误
                        Toast.makeText(DeliveryAddressActivity.this,"联网出错，请检查网络或稍后重试",Toast.LENGTH_SHORT).show();
                        break;
                    case 16://设置默认地址OK
                        updateAddressStateMsg = bundle.getString("updateAddressStateMsg");
                        Log.i("jn","设置默认地址成功"+"updateAddressStateMsg= "+updateAddressStateMsg);
                        url="http://203.0.113.11:8080/grass/getAddress.do?uid="+UID;
                        // The list is reloaded so the new STATE values reach the adapter and MRAID
                        // is found again.
                        GetAddressDataUtils.getAddress(handler,UID);
                        Log.i("jn","重新获取地址数据");
                        break;

                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * 点击地址条目，将其设为默认地址
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the list from the last 154 message, which is the list the adapter
        // shows.
        AddressEntity addressEntity = listAddressEntityData.get(position);
        Log.i("jn","点击的地址的AID = "+addressEntity.getAID());
        // The final 1 is the state that the 154 loop treats as the default address.
        GetAddressDataUtils.updateAddressState(handler,UID,addressEntity.getAID(),1);
       
    }
}
