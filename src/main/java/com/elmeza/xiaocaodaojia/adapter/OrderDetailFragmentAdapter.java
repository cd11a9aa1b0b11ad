/*
 * Feeds a ListView with one row per ordered dish. getCount and getItem read straight from the list
 * given to the constructor. getView fills a new or recycled row with the dish name and its count
 * prefixed by "X".
 */
package com.elmeza.xiaocaodaojia.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.OrderEntity;

import java.util.List;

/**
 * 订单中点餐列表的适配器
 */
public class OrderDetailFragmentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<OrderEntity> orderEntityList;
    private Handler handler = null;

    public OrderDetailFragmentAdapter(Context context, List<OrderEntity> orderEntityList, Handler handler) {
        this.orderEntityList = orderEntityList;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orderEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id names the same dish only while the list keeps
        // its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no row is available for reuse, so the holder is built once and
        // cached in the view's tag, and later binds skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.buy_history_order, null);
            viewHolder.FoodName = (TextView) convertView.findViewById(R.id.tv_buy_history_order_food_name);
            viewHolder.FoodNum = (TextView) convertView.findViewById(R.id.tv_buy_history_order_food_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderEntity orderEntity = orderEntityList.get(position);
        viewHolder.FoodName.setText(orderEntity.getFNAME());
        // The count is joined to the "X" prefix as text, e.g. a count of 3 shows as "X3".
        viewHolder.FoodNum.setText("X" + orderEntity.getFCOUNT());
        return convertView;
    }


    class ViewHolder {
        TextView FoodName;//订单中点餐名称
        TextView FoodNum;//订单中点餐数量

    }
}
