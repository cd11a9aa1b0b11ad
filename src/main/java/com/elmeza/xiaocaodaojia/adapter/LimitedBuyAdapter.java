/*
 * Fills a list of shops with the name, monthly sales text, a background image fetched by xUtils
 * BitmapUtils and a star-rating graphic. One BitmapDisplayConfig built in the constructor is
 * shared by every row and shows the same placeholder while loading and when loading fails. Rows
 * reuse their views through a ViewHolder kept in the view tag. Every bound field is set on each
 * call, so nothing carries over from a recycled row.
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
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.MSCEntity;

import java.util.List;

public class LimitedBuyAdapter extends BaseAdapter {
	private Context context;
	private List<MSCEntity> limitList;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	/**
	 * Built once in the constructor and passed to every display call.
	 */
	private BitmapDisplayConfig bitmapDisplayConfig;// bitmap配置

	public LimitedBuyAdapter(Context context, List<MSCEntity> limitList) {
		this.context = context;
		this.limitList = limitList;
		this.inflater = LayoutInflater.from(context);
		this.bitmapUtils = new BitmapUtils(this.context);
		this.bitmapDisplayConfig = new BitmapDisplayConfig();
		// The same drawable serves as loading and failure image, so a failed load simply leaves
		// the placeholder showing.
		bitmapDisplayConfig.setLoadingDrawable(context.getResources()
				.getDrawable(R.drawable.iv_ngzj_backimage));
		bitmapDisplayConfig.setLoadFailedDrawable(context.getResources()
				.getDrawable(R.drawable.iv_ngzj_backimage));
	}

	@Override
	public int getCount() {
		return limitList.size();
	}

	@Override
	public Object getItem(int position) {
		return limitList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		MSCEntity entity = limitList.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.limited_buy_item, null);
			holder = new ViewHolder();
			// The image target is a TextView, and display is handed this view as is.
			holder.imageBack = (TextView) convertView
					.findViewById(R.id.iv_limited_buy_backimage);
			holder.imageStar = (ImageView) convertView
					.findViewById(R.id.iv_limited_buy_star);
			holder.shopName = (TextView) convertView
					.findViewById(R.id.tv_limited_buy_shop_name);
			holder.shopSale = (TextView) convertView
					.findViewById(R.id.tv_limited_buy_shop_sale);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.shopName.setText(entity.getSNAME());
		// E.g. SHOPSALES 120 shows as 月售120份.
		holder.shopSale.setText("月售" + entity.getSHOPSALES() + "份");
		bitmapUtils.display(holder.imageBack, entity.getSIMG_URL(),
				bitmapDisplayConfig);
		// SHOPSTAR 0 to 5 picks the drawable whose name ends in that digit; any other value,
		// negative or above 5, falls back to the stars5 drawable.
		switch (entity.getSHOPSTAR()) {
		case 0:
			holder.imageStar.setImageResource(R.drawable.five_cyan_stars0);
			break;
		case 1:
			holder.imageStar.setImageResource(R.drawable.five_cyan_stars1);
			break;
		case 2:
			holder.imageStar.setImageResource(R.drawable.five_cyan_stars2);
			break;
		case 3:
			holder.imageStar.setImageResource(R.drawable.five_cyan_stars3);
			break;
		case 4:
			holder.imageStar.setImageResource(R.drawable.five_cyan_stars4);
			break;
		case 5:
			holder.imageStar.setImageResource(R.drawable.five_cyan_stars5);
			break;
		default:
			holder.imageStar.setImageResource(R.drawable.five_cyan_stars5);
			break;
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		TextView imageBack;
		ImageView imageStar;
		TextView shopName;
		TextView shopSale;
	}
}
