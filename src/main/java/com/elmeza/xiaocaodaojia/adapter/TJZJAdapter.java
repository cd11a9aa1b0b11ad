/*
 * Backs a ListView of recommended dishes from a list of TJZJ items. The row count follows the
 * list's size. getView inflates or recycles a row layout, caches its child views in a ViewHolder
 * and sets the ic_food_show drawable as the row's image.
 */
package com.elmeza.xiaocaodaojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.TJZJ;

import java.util.List;

/**
 * 为推荐菜肴设计ListView
 */
public class TJZJAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TJZJ> tjzjdata;

    public TJZJAdapter(Context context, List<TJZJ> tjzjdata) {
        this.tjzjdata = tjzjdata;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return tjzjdata.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The item is read before any view work, so a position past the list's end throws here.
        TJZJ tjzj = tjzjdata.get(position);
        // A null convertView triggers inflation and a one-time findViewById pass whose results are
        // stored in the tag; a recycled row reads its holder back instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tjzj_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageShow = (ImageView) convertView.findViewById(R.id.iv_tjzj_item_show);
            viewHolder.imageStar = (ImageView) convertView.findViewById(R.id.iv_tjzj_item_star);
            viewHolder.tizjShop = (TextView) convertView.findViewById(R.id.tv_tizj_item_food_name);
            viewHolder.tjzjSalesNum = (TextView) convertView.findViewById(R.id.tv_tizj_item_sales);
            viewHolder.tjzjSalesPrice = (TextView) convertView.findViewById(R.id.tv_tizj_item_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so every row shows the same ic_food_show drawable whatever its
        // position.
        viewHolder.imageShow.setImageResource(R.drawable.ic_food_show);

        return convertView;
    }

    /**
     * Holds the row's image, star and text views so recycled rows skip the lookups.
     */
    class ViewHolder {
        ImageView imageShow;//图片显示
        ImageView imageStar;//图片星级
        TextView tizjShop;//店铺名称显示
        TextView tjzjSalesNum;//店铺已销售数量
        TextView tjzjSalesPrice;//店铺售价
    }
}
