/*
 * Shows a shop's Food items, each row with a background image and the food name. Only FNAME and
 * FIMG_URL1 are read from each Food, and the sale and delivery fields are set to a single space.
 * The images are loaded by xUtils BitmapUtils with one shared config that shows the same
 * placeholder while loading and on failure.
 */
package com.elmeza.xiaocaodaojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.Food;
import com.elmeza.xiaocaodaojia.entity.ShopEntity;

import java.util.List;

public class NGZJAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Food> NgzjData;
    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig bitmapDisplayConfig;
    private ShopEntity shopEntity;

    /**
     * Constructor of NGZJAdapter
     *
     * @param context,NgzjData,shopEntity
     */
    public NGZJAdapter(Context context, List<Food> NgzjData, ShopEntity shopEntity) {
        this.context = context;
        this.NgzjData = NgzjData;
        this.shopEntity = shopEntity;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(this.context);
        bitmapDisplayConfig = new BitmapDisplayConfig();
        // The same drawable serves as both the loading and the failure placeholder, so a failed
        // load looks like one still pending.
        bitmapDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.iv_ngzj_backimage));
        bitmapDisplayConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.iv_ngzj_backimage));
    }

    /**
     * Get the size of data source
     */
    @Override
    public int getCount() {
        return NgzjData.size();
    }

    /**
     * Get the data item of position
     *
     * @param position
     */
    @Override
    public Object getItem(int position) {
        return NgzjData.get(position);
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
     * NGZJAdapter
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Food food = NgzjData.get(position);


        // A new row is inflated only when there is no view to reuse; otherwise the holder saved in
        // the tag supplies the child views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ngzj_item, null);
            holder = new ViewHolder();
            holder.imageBack = (TextView) convertView.findViewById(R.id.tv_ngzj_backimage);
            holder.foodName = (TextView) convertView.findViewById(R.id.tv_ngzj_foodname);
            holder.foodSale = (TextView) convertView.findViewById(R.id.tv_ngzj_foodsale);
            holder.deliveryAdd = (TextView) convertView.findViewById(R.id.tv_ngzj_food_delivery_add);
            holder.deliveryPrice = (TextView) convertView.findViewById(R.id.tv_ngzj_food_delivery_price);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        holder.foodName.setText(food.getFNAME());
        // These three fields take no data from the Food. They are set to a single space on every
        // bind.
        holder.foodSale.setText(" ");
        holder.deliveryPrice.setText(" ");
        holder.deliveryAdd.setText(" ");
        // The target is a TextView, not an ImageView. For such views, BitmapUtils' default
        // callback sets the loaded bitmap as the view's background.
        bitmapUtils.display(holder.imageBack, food.getFIMG_URL1(), bitmapDisplayConfig);
        return convertView;

    }

    /**
     * Caches a row's child views in its tag, so lookups happen once per inflated row.
     */
    class ViewHolder {
        TextView imageBack;
        TextView foodName;
        TextView foodSale;
        TextView deliveryAdd;
        TextView deliveryPrice;
     }


}
