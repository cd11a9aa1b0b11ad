/*
 * Lists a shop's foods for ordering, each row with an image, a star rating, the price, monthly
 * sales and cart count, plus add and subtract buttons. Taps send insertShopCar or deleteShopCar
 * through GetHttpDataUtils with the Handler, and also add or remove one copy of the Food in a Bag
 * kept by the adapter. getTotalPrice and getTotalNumber read only that Bag, so the totals count
 * this adapter's taps, not the FCOUNT values that came with the data. Login state and user id are
 * read from the config preferences in the constructor and again on each call to
 * getSharedPreferences.
 */
package com.elmeza.xiaocaodaojia.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.activity.LoginActivity;
import com.elmeza.xiaocaodaojia.entity.Food;
import com.elmeza.xiaocaodaojia.fragment.OrderFragment;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.Bag;
import org.apache.commons.collections.bag.HashBag;

public class OrderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Food> ordersdata;
    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig bitmapDisplayConfig;
    /**
     * Counts taps per food: each add puts one copy in and each subtract takes one out. A HashBag
     * groups copies by the equals and hashCode of Food.
     */
    private Bag orderList = new HashBag();
    private Handler handler;
    /**
     * Sent with every cart request. It stays 0 until preferences hold a UID.
     */
    private int UID;
    private int posi;
    /**
     * Only the add button checks this; the subtract listener sends its request regardless.
     */
    private boolean isLogin;
    private OrderFragment orderFragment;

    /**
     * Constructor of OrderAdapter
     *
     * @param orderFragment,context,ordersdata,handler
     */
    public OrderAdapter(OrderFragment orderFragment, Context context, List<Food> ordersdata, Handler handler) {
        this.orderFragment = orderFragment;
        this.ordersdata = ordersdata;
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(this.context);
        bitmapDisplayConfig = new BitmapDisplayConfig();
        bitmapDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.iv_ngzj_backimage));
        bitmapDisplayConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.iv_ngzj_backimage));
        // Must run after context is set, because it reads the preferences through it.
        getSharedPreferences();
    }

    /**
     * Get the size of data source
     */
    @Override
    public int getCount() {

        return ordersdata.size();
    }

    /**
     * Get the data item of position
     *
     * @param position
     */
    @Override
    public Object getItem(int position) {
        return ordersdata.get(position);
    }

    /**
     * Get the position of data item
     *
     * @param position
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get a view that displays the data at the specified position in the data set
     * OrderAdapter
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        final Food food = ordersdata.get(position);
        posi = position;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_item, null);
            holder.imageOrderShow = (TextView) convertView.findViewById(R.id.iv_order_food_show);
            holder.imageOrderStar = (ImageView) convertView.findViewById(R.id.iv_order_item_star);
            holder.imageOrderAdd = (ImageView) convertView.findViewById(R.id.iv_order_add);
            holder.imageOrderSub = (ImageView) convertView.findViewById(R.id.iv_order_sub);
            holder.OrderFoodName = (TextView) convertView.findViewById(R.id.tv_order_item_food_name);
            holder.OrderPrice = (TextView) convertView.findViewById(R.id.tv_order_food_price);
            holder.OrderSaleNum = (TextView) convertView.findViewById(R.id.tv_order_saleNum);
            holder.OrderBuyNum = (TextView) convertView.findViewById(R.id.tv_order_buyNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The add button is shown for every food whatever its count. Only the count and the minus
        // button are toggled by isShow.
        holder.imageOrderAdd.setVisibility(View.VISIBLE);
        holder.OrderFoodName.setText(food.getFNAME());
        holder.OrderPrice.setText(food.getFPRICE() + "");
        holder.OrderSaleNum.setText("月售" + food.getSALES());
        Log.i("jn", "食品购买的个数=" + food.getFCOUNT());
        holder.OrderBuyNum.setText(food.getFCOUNT() + "");
        // FSTAR picks one of six star images. A value outside 0 to 5 matches no case and leaves
        // whatever image the view already held.
        switch (food.getFSTAR()) {
            case 0:
                holder.imageOrderStar.setImageResource(R.drawable.five_green_stars00);
                break;
            case 1:
                holder.imageOrderStar.setImageResource(R.drawable.five_green_stars01);
                break;
            case 2:
                holder.imageOrderStar.setImageResource(R.drawable.five_green_stars02);
                break;
            case 3:
                holder.imageOrderStar.setImageResource(R.drawable.five_green_stars03);
                break;
            case 4:
                holder.imageOrderStar.setImageResource(R.drawable.five_green_stars04);
                break;
            case 5:
                holder.imageOrderStar.setImageResource(R.drawable.five_green_stars05);
                break;
        }
        bitmapUtils.display(holder.imageOrderShow, food.getFIMG_URL1(), bitmapDisplayConfig);
        // A count of 0 hides the count and the minus button, and a positive count shows them. A
        // negative count matches neither branch and keeps the visibility the recycled row had.
        if (food.getFCOUNT() == 0) {
            isShow(holder, View.GONE);
        } else if (food.getFCOUNT() > 0) {
            isShow(holder, View.VISIBLE);
        }
        // A final copy, so the click listeners created on each bind can reach this row's views.
        final ViewHolder finalHolder = holder;

        holder.imageOrderSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The server request goes out before the local bag is touched, and nothing waits
                // for its reply.
                GetHttpDataUtils.deleteShopCar(handler, food.getFID(), UID);
                // the list is reloaded after each change, so the bag may hold an earlier copy of this food
                for (Object added : orderList.uniqueSet()) {
                    // Matched by FID rather than by object, and only one copy of the first match
                    // is removed. If no copy is in the bag, nothing changes locally.
                    if (((Food) added).getFID() == food.getFID()) {
                        orderList.remove(added, 1);
                        break;
                    }
                }
                // FCOUNT is not changed by the tap, so this reapplies the visibility from the
                // loaded count. The row changes only when data with new counts is bound.
                if (food.getFCOUNT() == 0) {
                    isShow(finalHolder, View.GONE);
                } else if (food.getFCOUNT() > 0) {
                    isShow(finalHolder, View.VISIBLE);
                }

            }
        });
        holder.imageOrderAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This holds the value read at construction or at the last getSharedPreferences
                // call. A login made elsewhere is seen only after that method runs again.
                if (isLogin) {
                    GetHttpDataUtils.insertShopCar(handler, food.getFID(), UID);
                    orderList.add(food);
                    if (food.getFCOUNT() == 0) {
                        isShow(finalHolder, View.GONE);
                    } else if (food.getFCOUNT() > 0) {
                        isShow(finalHolder, View.VISIBLE);
                    }

                } else {
                    // When logged out, nothing is sent or counted, and the user is taken to
                    // LoginActivity.
                    Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        return convertView;
    }

    /**
     * @return double
     */
    public double getTotalPrice() {
        // Sums price times copies for each distinct food in the bag. For example, a 12.5 food
        // added twice plus a 3.0 food added once gives 28.0. An empty bag gives 0.0.
        double totalProce = 0.0;
        if (orderList.size() != 0) {
            Iterator<?> itr = orderList.uniqueSet().iterator();
            while (itr.hasNext()) {
                Food food = (Food) itr.next();
                totalProce += food.getFPRICE() * orderList.getCount(food);
            }
        }

        return totalProce;
    }

    /**
     * @return int
     */
    public int getTotalNumber() {
        // Adds up copies per distinct food, so the example above gives 2 + 1 = 3. An empty bag
        // gives 0.
        int totalNumber = 0;
        if (orderList.size() != 0) {
            Iterator<?> itr = orderList.uniqueSet().iterator();
            while (itr.hasNext()) {
                Food food = (Food) itr.next();
                totalNumber += orderList.getCount(food);
            }
        }
        return totalNumber;
    }

    /**
     * View之间的可见状态
     */
    private void isShow(ViewHolder holder, int isVisible) {
        // The count and the minus button always share one visibility, so a hidden count never
        // leaves a usable minus button.
        holder.OrderBuyNum.setVisibility(isVisible);
        holder.imageOrderSub.setVisibility(isVisible);
    }

    /**
     * Caches a row's child views in its tag, so lookups happen once per inflated row.
     */
    class ViewHolder {
        TextView imageOrderShow;
        ImageView imageOrderStar;
        ImageView imageOrderAdd;
        ImageView imageOrderSub;
        TextView OrderFoodName;
        TextView OrderPrice;
        TextView OrderSaleNum;
        TextView OrderBuyNum;

    }

    /**
     * Reads the login state and user id from the "config" preferences
     */
    public void getSharedPreferences() {
        // Reads the private preferences file named config. Missing keys give false and 0, which
        // means logged out with no user id.
        SharedPreferences sharedPreferences_read = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        isLogin = sharedPreferences_read.getBoolean("isLogin", false);
        UID = sharedPreferences_read.getInt("UID", 0);
    }
}
