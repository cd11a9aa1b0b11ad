/*
 * Displays one shop's food list with a cart bar, and drives it from replies that GetHttpDataUtils
 * sends back to a single Handler. onCreateView reads the login state and requests the food list. A
 * first MSC_OK reply builds the list, stores the shop and asks for the cart, whose reply (14)
 * fills the cart panel and the bottom bar. Replies 10 and 12 carry new cart totals, briefly lock
 * the list and, for a logged-in user, re-request the food list. That request comes back as MSC_OK
 * on the in-place refresh path. shopEntity must arrive before the bottom bar or the buy button is
 * used.
 */
package com.elmeza.xiaocaodaojia.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.activity.ConfirmOrderListActivity;
import com.elmeza.xiaocaodaojia.activity.FoodDetailActivity;
import com.elmeza.xiaocaodaojia.adapter.CartAdapter;
import com.elmeza.xiaocaodaojia.adapter.OrderAdapter;
import com.elmeza.xiaocaodaojia.entity.Food;
import com.elmeza.xiaocaodaojia.entity.ShopEntity;
import com.elmeza.xiaocaodaojia.entity.ShoppingCartEntity;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is its own item and click listener, so the list rows and the buy, cart and cancel
 * views all route to onItemClick and onClick.
 */
public class OrderFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener{
    public static final int MSC_OK = 1;
    public static final int MSC_ERROR = 2;

    private String url = null;


    private ListView lvOrder,lvOrderCart;
    private ImageButton ibOrderCart;
    private RelativeLayout rlOrderCart,rlOrderCancle;
    private Button btnBuy;
    private TextView tvOrderTotalPrice,tvOrderBuyNum;
    private List<Food> foodData;
    private List<ShoppingCartEntity> listShoppingCartData;
    private ShopEntity shopEntity;
    private OrderAdapter orderAdapter;
    private CartAdapter cartAdapter;
    private TimeCount time;
    /**
     * The fields below hold the last values read from reply 10 or 12.
     */
    private double FPRICE;
    /**
     * These two totals are static, so they are shared by every OrderFragment instance and keep the
     * last shop's values until a reply overwrites them.
     */
    private static int car_total_count = 0;
    private static double shop_car_price = 0;
    private int FCount = 0;
    private String getOneShopCarMsg;

    private int limit = 0;
    private int SID = 0;
    private int UID;
    private boolean isLogin;
    /**
     * True selects the path that builds a new adapter on MSC_OK; onResume resets it and replies 10
     * and 12 clear it.
     */
    private boolean isFirst = true;
    /**
     * Every network reply arrives here, keyed by msg.what, with its values in the message Bundle.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try{
                Bundle data = msg.getData();
                switch (msg.what){
                /*
                   获取食品成功
                 */
                    case MSC_OK:
                        // On the first path shopEntity is stored, and the else path and
                        // updateBottomStatus read it later.
                        if(isFirst){
                            Log.i("jn", "是第一次获取食品数据" );
                            foodData = (List<Food>) data.getSerializable("listFoodData");
                            shopEntity = (ShopEntity) data.get("shopData");
                            Log.i("jn", "OrderFragment之foodData=" + foodData);
                            orderAdapter = new OrderAdapter(OrderFragment.this,getActivity(),foodData,handler);
                            lvOrder.setAdapter(orderAdapter);
                            tvOrderTotalPrice.setText(shopEntity.getSTART_PRICE()+"元起送");

                            // Asks for the cart right away, so its reply (14) sets the bottom bar
                            // for items already in the cart.
                            GetHttpDataUtils.getOneShopCar(OrderFragment.this.handler,shopEntity.getSID(),UID);
                        }else {
                            Log.i("jn", "不是第一次获取食品数据" );
                            List<Food> foodDataMore = (List<Food>) data.getSerializable("listFoodData");
                            // Clears and refills the same list object that was handed to
                            // OrderAdapter instead of replacing it, then notifies the adapter.
                            foodData.clear();
                            foodData.addAll(foodDataMore);
                            Log.i("jn", "OrderFragment之后来的foodData=" + foodData);
                            orderAdapter.notifyDataSetChanged();

                            GetHttpDataUtils.getOneShopCar(OrderFragment.this.handler,shopEntity.getSID(),UID);
                        }
                        break;
                     /*
                       获取食品失败
                      */
                    case MSC_ERROR:
                        Toast.makeText(getContext(), "数据获取失败，请检查网络", Toast.LENGTH_SHORT).show();
                        break;
                    case 10:
                        // Locks the food list for the timer's 1.5 seconds while the totals change.
                        time.start();
                        // Clearing the flag makes the following food reply update the list in
                        // place rather than rebuild it.
                        isFirst = false;
                        FPRICE = data.getDouble("FPRICE");
                        shop_car_price = data.getDouble("SHOP_CAR_PRICE");
                        car_total_count = data.getInt("CAR_TOTAL_COUNT");
                        FCount = data.getInt("FCount");

                        // Only a logged-in user with a non-zero UID gets the list re-requested, so
                        // guests see only the bottom bar change.
                        if (isLogin) {
                            if (UID != 0) {
                                GetHttpDataUtils.getOneShopFoodInfo(handler, SID, UID);

                            }
                        }
                        updateBottomStatus(shop_car_price,car_total_count);

                        break;
                    case 11://添加失败
                        Toast.makeText(getContext(), "添加失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 12://减少商品数量成功
                        // Handled the same way as reply 10, but the values are read in a different
                        // order.
                        time.start();
                        isFirst = false;
                        shop_car_price = data.getDouble("SHOP_CAR_PRICE");
                        car_total_count = data.getInt("CAR_TOTAL_COUNT");
                        FCount = data.getInt("FCount");
                        FPRICE = data.getDouble("FPRICE");
                        if (isLogin) {
                            if (UID != 0) {
                                url = "http://203.0.113.10:8080/grass/getOneShopFoodInfo.do?sid=" + SID + "&"
                                        + "uid=" + UID + "";
                                GetHttpDataUtils.getOneShopFoodInfo(handler, SID, UID);
                            }
                        }
                        updateBottomStatus(shop_car_price,car_total_count);
                        break;
                    case 13://减少失败
                        Toast.makeText(getContext(), "减少失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 14://获取购物车成功
                        // The three values below replace the totals set by any earlier reply.
                        listShoppingCartData  = (List<ShoppingCartEntity>) data.getSerializable("listShoppingCartData");
                        getOneShopCarMsg = data.getString("getOneShopCarMsg");
                        car_total_count = data.getInt("car_total_count");
                        shop_car_price = data.getDouble("shop_car_price");
                        Log.i("jn", "listShoppingCartData = "+listShoppingCartData+"\n"
                                +" getOneShopCarMsg="+getOneShopCarMsg+"\n"
                                +" car_total_count="+car_total_count+"\n"
                                +" shop_car_price="+shop_car_price);

                        updateBottomStatus(shop_car_price,car_total_count);
                        // An empty list replaces the previous cart adapter too, so the panel never lists removed items.
                        if(listShoppingCartData != null){
                            // A null list leaves the previous adapter and rows in place.
                            cartAdapter = new CartAdapter(getActivity(),listShoppingCartData);
                            lvOrderCart.setAdapter(cartAdapter);
                            cartAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 15://获取购物车失败
                        Toast.makeText(getContext(), "获取购物车失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, null);
        // getArguments() must be non-null and hold "limit" and "SID"; a missing key reads as 0.
        limit = getArguments().getInt("limit");
        SID = getArguments().getInt("SID");
        Log.i("jn", "SID=" + SID);
        //读取UID
        getSharedPreferences();
        // Counts down 1500 ms with 1000 ms ticks; each tick disables the food list and the finish
        // enables it again.
        time = new TimeCount(1500, 1000);
        /*
           本地获取到的是uid = 0，表示没有登陆
         */
        if (isLogin && UID != 0) {
            GetHttpDataUtils.getOneShopFoodInfo(handler,SID,UID);
        }else{
            GetHttpDataUtils.getOneShopFoodInfo(handler, SID);
        }
        lvOrder = (ListView) view.findViewById(R.id.lv_order);
        lvOrderCart = (ListView) view.findViewById(R.id.lv_order_cart);
        rlOrderCart = (RelativeLayout) view.findViewById(R.id.rl_order_cart);
        rlOrderCancle = (RelativeLayout) view.findViewById(R.id.rl_order_cancle);
        btnBuy = (Button) view.findViewById(R.id.btn_order_buy);
        tvOrderTotalPrice = (TextView) view.findViewById(R.id.tv_order_total_price);
        tvOrderBuyNum = (TextView) view.findViewById(R.id.iv_order_buy_num);
        ibOrderCart = (ImageButton) view.findViewById(R.id.ib_order_cart);


        // Both stay disabled until a reply with a positive total passes through
        // updateBottomStatus.
        btnBuy.setEnabled(false);
        ibOrderCart.setEnabled(false);

        lvOrder.setOnItemClickListener(this);
        ibOrderCart.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        rlOrderCancle.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment makes the next MSC_OK take the first-fetch path again, which
        // builds a new adapter.
        isFirst = true;
    }


    /**
     * Rounds totalPrice to one decimal with a US-locale DecimalFormat, then shows what is left to
     * reach the shop's START_PRICE. For example, with START_PRICE 20 and total 12.34, the total
     * becomes 12.3, the gap is 7.7 and "还差7.7元起送" is shown with buy disabled. A total of 20.0
     * gives a gap of 0 and enables buy. The method needs shopEntity to be set.
     */
    public void updateBottomStatus(double totalPrice,int num) {
        DecimalFormat df = new DecimalFormat("######.0", new DecimalFormatSymbols(Locale.US));
        // Passing the value through the text pattern and back keeps only one decimal, so the
        // comparisons below use the shown figure.
        double roundedTotal = Double.parseDouble(df.format(totalPrice));
        double chaPrice = shopEntity.getSTART_PRICE() - roundedTotal;
        chaPrice = Double.parseDouble(df.format(chaPrice));
        Log.i("jn","chaPrice="+chaPrice);
        // The cart counts as empty unless both the total and the count are positive.
        if (roundedTotal > 0 && num > 0) {
            ibOrderCart.setEnabled(true);
            ibOrderCart.setImageDrawable(getResources().getDrawable(R.drawable.order_cart_green_xxhdpi));
            tvOrderBuyNum.setVisibility(View.VISIBLE);
            tvOrderBuyNum.setText(num + "");
            if (chaPrice <= 0) {
                btnBuy.setEnabled(true);
                btnBuy.setBackgroundColor(Color.rgb(233, 152, 57));
                tvOrderTotalPrice.setText("总计" + roundedTotal + "元");
            } else {
                tvOrderTotalPrice.setText("还差" + (chaPrice) + "元起送");
                btnBuy.setEnabled(false);
                btnBuy.setBackgroundColor(Color.rgb(128, 128, 128));
            }

        } else {
            btnBuy.setEnabled(false);
            btnBuy.setBackgroundColor(Color.rgb(128, 128, 128));
            ibOrderCart.setEnabled(false);
            ibOrderCart.setImageDrawable(getResources().getDrawable(R.drawable.order_cart_gray_xxhdpi));
            tvOrderBuyNum.setVisibility(View.GONE);
            tvOrderBuyNum.setText(num + "");
            tvOrderTotalPrice.setText(shopEntity.getSTART_PRICE() + "元起送");
        }
    }


    class TimeCount extends CountDownTimer{
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            lvOrder.setEnabled(false);
        }

        @Override
        public void onFinish() {
            lvOrder.setEnabled(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), FoodDetailActivity.class);
        // The position indexes foodData directly, so the rows must stay in the same order as the
        // list.
        intent.putExtra("fid", foodData.get(position).getFID());
        intent.putExtra("status",0);

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_order_buy:
                Intent intent = new Intent(getActivity(),ConfirmOrderListActivity.class);
                // JD and WD are sent to the confirm screen exactly as the shop entity holds them.
                intent.putExtra("sid",shopEntity.getSID());
                intent.putExtra("uid",UID);
                intent.putExtra("limit",limit);
                intent.putExtra("JD",shopEntity.getJD());
                intent.putExtra("WD",shopEntity.getWD());
                startActivity(intent);
                break;
            case R.id.ib_order_cart:
                // cartPosition tracks the panel: 0 means hidden and 1 means shown. Opening it
                // re-requests the cart so reply 14 refreshes its rows.
                if(cartPosition==0){
                    rlOrderCart.setVisibility(View.VISIBLE);
                    cartPosition = 1;
                    GetHttpDataUtils.getOneShopCar(handler,shopEntity.getSID(), UID);
                    rlOrderCancle.setVisibility(View.VISIBLE);
                }else{
                    rlOrderCart.setVisibility(View.GONE);
                    rlOrderCancle.setVisibility(View.GONE);
                    cartPosition = 0;
                }
                break;
            // Tapping the cancel area closes the panel and resets the flag, so the next cart tap
            // opens it again.
            case R.id.rl_order_cancle:
                cartPosition = 0;
                rlOrderCart.setVisibility(View.GONE);
                rlOrderCancle.setVisibility(View.GONE);
                break;
        }
    }

    int cartPosition = 0;

    /**
     * Reads from the private "config" preferences; a missing entry gives isLogin false and UID 0,
     * which the code treats as not logged in.
     */
    public void  getSharedPreferences(){
        SharedPreferences sharedPreferences_read = getActivity().getSharedPreferences("config",getActivity().MODE_PRIVATE);
        isLogin = sharedPreferences_read.getBoolean("isLogin", false);
        UID = sharedPreferences_read.getInt("UID",0);
    }
}
