/*
 * Binds a list of food-court shop entries to ListView rows. Each getView call reuses or inflates a
 * row, caches its child views in a ViewHolder stored as the row's tag, then fills in the entry at
 * that position: name, star rating, monthly sales, minimum order and delivery fee. The image URL
 * goes to BitmapUtils. The list passed in is stored as the same object, so count and rows follow
 * whatever that list holds when the ListView next asks.
 */
package com.elmeza.xiaocaodaojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.MSCEntity;

import java.util.List;

/**
 * 美食城商家列表的适配器：图片、店名、星级、月售、起送价、配送费
 */
public class MSCAdapter extends BaseAdapter {
    private Context context;
    private List<MSCEntity> mscList;
    private LayoutInflater inflater;
    /**
     * One BitmapUtils instance per adapter, shared by every row. The config below shows the same
     * placeholder while loading and after a failed load.
     */
    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig bitmapDisplayConfig;

    public MSCAdapter(Context context, List<MSCEntity> mscList) {
        this.context = context;
        this.mscList = mscList;
        this.inflater = LayoutInflater.from(context);
        this.bitmapUtils = new BitmapUtils(this.context);
        this.bitmapDisplayConfig = new BitmapDisplayConfig();
        bitmapDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.iv_ngzj_backimage));
        bitmapDisplayConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.iv_ngzj_backimage));
    }

    @Override
    public int getCount() {
        return mscList.size();
    }

    @Override
    public Object getItem(int position) {
        return mscList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        MSCEntity entity = mscList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.msc_shop_item, null);
            holder = new ViewHolder();
            holder.shopImage = (ImageView) convertView.findViewById(R.id.iv_msc_shop);
            holder.shopName = (TextView) convertView.findViewById(R.id.tv_msc_shop);
            holder.shopStar = (RatingBar) convertView.findViewById(R.id.msc_rating_score);
            holder.shopSale = (TextView) convertView.findViewById(R.id.tv_msc_sales_volume);
            holder.startPrice = (TextView) convertView.findViewById(R.id.tv_msc_sales_price);
            holder.freight = (TextView) convertView.findViewById(R.id.tv_msc_delivery_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, recycled rows included, so no value from a previous
        // entry stays visible. For example, sales of 120 becomes 月售120份.
        holder.shopName.setText(entity.getSNAME());
        holder.shopStar.setRating(entity.getSHOPSTAR());
        holder.shopSale.setText("月售" + entity.getSHOPSALES() + "份");
        holder.startPrice.setText("起送价" + entity.getSTART_PRICE() + "元");
        holder.freight.setText("配送费" + entity.getFREIGHT() + "元");
        // The image request is issued on every bind, so a recycled row is pointed at the new
        // entry's URL.
        bitmapUtils.display(holder.shopImage, entity.getSIMG_URL(), bitmapDisplayConfig);
        return convertView;
    }

    class ViewHolder {
        ImageView shopImage;
        TextView shopName;
        RatingBar shopStar;
        TextView shopSale;
        TextView startPrice;
        TextView freight;
    }
}
