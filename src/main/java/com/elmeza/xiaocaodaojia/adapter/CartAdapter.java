/*
 * Adapts a list of cart entries to rows that show each dish name, its count and its total price.
 * Rows are recycled with a ViewHolder, so the text views are looked up once per inflated row.
 */
package com.elmeza.xiaocaodaojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.ShoppingCartEntity;

import java.util.List;

/**
 * 购物车列表的适配器：菜名、数量、价格
 */
public class CartAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, so changes to it appear when the list view redraws.
     */
    private List<ShoppingCartEntity> cartList;

    public CartAdapter(Context context, List<ShoppingCartEntity> cartList) {
        this.cartList = cartList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cartList.size();
    }

    @Override
    public Object getItem(int position) {
        return cartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Null means there is no row to recycle, so a new one is inflated and its views are cached
        // in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.cart_item, null);
            holder.FoodName = (TextView) convertView.findViewById(R.id.tv_cart_item_food_name);
            holder.FoodNum = (TextView) convertView.findViewById(R.id.tv_cart_item_food_num);
            holder.FoodPrice = (TextView) convertView.findViewById(R.id.tv_cart_item_food_price);
            convertView.setTag(holder);
        } else {
            // A reused row already carries the holder it got when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        ShoppingCartEntity cart = cartList.get(position);
        holder.FoodName.setText(cart.getFNAME());
        // The count is prefixed with X, so an FCOUNT of 3 shows X3.
        holder.FoodNum.setText("X" + cart.getFCOUNT());
        // Shows the entry's total price with the yuan suffix.
        holder.FoodPrice.setText(cart.getTOTAL_PRICE() + "元");
        return convertView;
    }

    class ViewHolder {
        TextView FoodName;
        TextView FoodNum;
        TextView FoodPrice;
    }
}
