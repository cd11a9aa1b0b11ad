/*
 * Renders search results as food rows reusing the order-item layout. Each row shows the food's
 * name, price, monthly sales, a star image picked from its rating, and an image loaded through
 * xUtils BitmapUtils from the food's first image URL. The layout's add, subtract and quantity
 * controls are hidden when a row is first inflated. Rows are recycled through a ViewHolder kept in
 * each view's tag, and the count and items come straight from the list passed in.
 */
package com.elmeza.xiaocaodaojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.Food;

import java.util.List;

/**
 * 搜索结果界面的ListView数组适配器
 */
public class SearchAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Food> searchFoodData;//搜索结果
    private Context context;
    /**
     * Created once per adapter and shared by every row's image load.
     */
    private BitmapUtils bitmapUtils;

    public SearchAdapter(Context context, List<Food> searchFoodData) {
        this.context = context;
        this.searchFoodData = searchFoodData;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(this.context);
    }

    @Override
    public int getCount() {
        return searchFoodData.size();
    }

    @Override
    public Object getItem(int position) {
        return searchFoodData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation, view lookups and hiding of the order controls happen only for a new row; a
        // recycled row keeps those controls hidden, so they need no resetting on later binds.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_item, null);
            viewHolder.imageOrderShow = (TextView) convertView.findViewById(R.id.iv_order_food_show);
            viewHolder.imageOrderStar = (ImageView) convertView.findViewById(R.id.iv_order_item_star);
            viewHolder.imageOrderAdd = (ImageView) convertView.findViewById(R.id.iv_order_add);
            viewHolder.imageOrderSub = (ImageView) convertView.findViewById(R.id.iv_order_sub);
            viewHolder.OrderFoodName = (TextView) convertView.findViewById(R.id.tv_order_item_food_name);
            viewHolder.OrderPrice = (TextView) convertView.findViewById(R.id.tv_order_food_price);
            viewHolder.OrderSaleNum = (TextView) convertView.findViewById(R.id.tv_order_saleNum);
            viewHolder.OrderBuyNum = (TextView) convertView.findViewById(R.id.tv_order_buyNum);

            //把buyNum相关的隐藏
            viewHolder.imageOrderAdd.setVisibility(View.GONE);
            viewHolder.imageOrderSub.setVisibility(View.GONE);
            viewHolder.OrderBuyNum.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Food food = searchFoodData.get(position);
        viewHolder.OrderFoodName.setText(food.getFNAME());
        // Appending an empty string turns the price into its string form for setText.
        viewHolder.OrderPrice.setText(food.getFPRICE() + "");
        // The sales count follows the 月售 prefix, e.g. 30 shows as 月售30.
        viewHolder.OrderSaleNum.setText("月售" + food.getSALES());
        //星级图像

        switch (food.getFSTAR()) {
            // Ratings 0 through 5 map one-to-one onto the five_green_stars00 to five_green_stars05
            // drawables, e.g. a rating of 3 shows five_green_stars03.
            case 0:
                viewHolder.imageOrderStar.setImageResource(R.drawable.five_green_stars00);
                break;
            case 1:
                viewHolder.imageOrderStar.setImageResource(R.drawable.five_green_stars01);
                break;
            case 2:
                viewHolder.imageOrderStar.setImageResource(R.drawable.five_green_stars02);
                break;
            case 3:
                viewHolder.imageOrderStar.setImageResource(R.drawable.five_green_stars03);
                break;
            case 4:
                viewHolder.imageOrderStar.setImageResource(R.drawable.five_green_stars04);
                break;
            case 5:
                viewHolder.imageOrderStar.setImageResource(R.drawable.five_green_stars05);
                break;
            // A rating outside 0 to 5 sets no image, so a recycled row keeps the star image left
            // by the food it showed before.
            default:

                break;
        }
        //图像显示
        bitmapUtils.display(viewHolder.imageOrderShow, food.getFIMG_URL1());
        return convertView;
    }


    /**
     * Caches the row's child views; only the name, price, sales, star and image views change per
     * bind.
     */
    class ViewHolder {
        TextView imageOrderShow;//订单显示图像
        TextView OrderFoodName;//订单中食品名称
        TextView OrderSaleNum;//订单中食品销量
        TextView OrderPrice;//订单中食品价格
        ImageView imageOrderStar;//订单中食品的星级
        ImageView imageOrderAdd;//订单中食品点餐的加
        ImageView imageOrderSub;//订单中食品点餐的减
        TextView OrderBuyNum;//订单中食品点餐的数量

    }
}
