/*
 * Shows the food list requested with the fixed value 88888888 and opens a food's detail page on
 * tap. The list is fetched in onCreate and again in onRestart, passing the stored UID only when
 * the user is logged in. The handler then rebuilds the adapter from the returned foods and shop
 * record.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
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
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.adapter.NGZJAdapter;
import com.elmeza.xiaocaodaojia.entity.Food;
import com.elmeza.xiaocaodaojia.entity.ShopEntity;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;

import java.util.List;

public class NgzjActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView lvNgzj;
    private NGZJAdapter ngzjAdapter;
    private List<Food> foodData;
    private ShopEntity shopEntity;
    private ImageButton ibBack;
    private int UID;

    private boolean isLogin;

    public static final int MSC_OK = 1;
    public static final int MSC_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ngzj);
        // The login flag and UID must be read before the request, because they decide which fetch
        // overload is called.
        getSharedPreferences();
        if(isLogin){
            GetHttpDataUtils.getOneShopFoodInfo(handler,88888888,UID);
        }else {
            GetHttpDataUtils.getOneShopFoodInfo(handler,88888888);
        }

        // setViews runs after the fetch starts. The handler is bound to the main looper, so its
        // reply is handled only after onCreate returns, by which time lvNgzj is set.
        setViews();


    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();


                switch (msg.what) {
                    // foodData and shopEntity are replaced together here, and onItemClick relies
                    // on both having been set by this branch.
                    case MSC_OK:
                        foodData = (List<Food>) data.getSerializable("listFoodData");
                        shopEntity = (ShopEntity) data.get("shopData");
                        Log.i("jn", "NGZJ之foodData=" + String.valueOf(foodData));
                        ngzjAdapter = new NGZJAdapter(NgzjActivity.this, foodData, shopEntity);
                        lvNgzj.setAdapter(ngzjAdapter);
                        break;
                    case MSC_ERROR:
                        Toast.makeText(NgzjActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetching again on restart refreshes the list after returning from another page. It uses
        // the isLogin and UID values read in onCreate.
        if(isLogin){
            GetHttpDataUtils.getOneShopFoodInfo(handler,88888888,UID);
        }else {
            GetHttpDataUtils.getOneShopFoodInfo(handler,88888888);
        }

        Log.i("jn", "Ngzj的onRestart");
    }

    private void setViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibBack.setOnClickListener(this);
        lvNgzj = (ListView) findViewById(R.id.lv_ngzj);
        lvNgzj.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, FoodDetailActivity.class);
        // position maps directly to foodData because this plain ListView has no header row. The
        // same 88888888 value is forwarded as the status extra, along with the shop's starting
        // price.
        intent.putExtra("fid", foodData.get(position).getFID());
        intent.putExtra("status", 88888888);
        intent.putExtra("START_PRICE", shopEntity.getSTART_PRICE());
        intent.putExtra("FCOUNT", foodData.get(position).getFCOUNT());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    public void getSharedPreferences() {
        SharedPreferences sharedPreferences_read = this.getSharedPreferences("config", Activity.MODE_PRIVATE);
        isLogin = sharedPreferences_read.getBoolean("isLogin", false);
        UID= sharedPreferences_read.getInt("UID", 0);
    }

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);


    }
}
