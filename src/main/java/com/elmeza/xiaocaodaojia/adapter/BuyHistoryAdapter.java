/*
 * Feeds a list view with one row per past order from the supplied BuyHistory list: shop name,
 * total price with a yuan suffix, a status label chosen from the order state, and up to three
 * ordered dishes with their counts. Rows are recycled through a ViewHolder stored as the view tag,
 * so each visibility a row can change is reset before the row is refilled. The row buttons hand
 * work off elsewhere. Delete sends the order number to GetHttpDataUtils, which reports back
 * through the Handler given at construction. Comment opens OrderValuationActivity for that order.
 */
package com.elmeza.xiaocaodaojia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.activity.OrderValuationActivity;
import com.elmeza.xiaocaodaojia.entity.BuyHistory;
import com.elmeza.xiaocaodaojia.entity.OrderEntity;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;

import java.util.List;

public class BuyHistoryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Receives the outcome of the delete request; the adapter itself never changes
	 * buyHistoriesData, so any removal has to happen wherever this handler's messages are
	 * processed.
	 */
	private Handler handler;
	/**
	 * Held by reference, so getCount and getView read the owner's list live; after altering it the
	 * owner has to call notifyDataSetChanged for rows to follow.
	 */
	private List<BuyHistory> buyHistoriesData;
	private LayoutInflater inflater;

	public BuyHistoryAdapter(Context context,
			List<BuyHistory> buyHistoriesData, Handler handler) {
		this.context = context;
		this.buyHistoriesData = buyHistoriesData;
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return buyHistoriesData.size();
	}

	@Override
	public Object getItem(int position) {
		return buyHistoriesData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final BuyHistory buyHistory = buyHistoriesData.get(position);
		// Must be non-null, since toString and size are called on it right away; only its first
		// three entries are ever shown.
		List<OrderEntity> orderDataList = buyHistory.getOrder_detial();
		Log.i("jn", "orderDataList=" + orderDataList.toString());
		Log.i("jn", "orderDataList的长度是" + orderDataList.size());
		// On first inflation only the more-items marker is hidden here; all other visibility is
		// decided further down.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.buy_history_item, null);
			holder.ShopName = (TextView) convertView
					.findViewById(R.id.tv_buy_history_shop_name);
			holder.Trade = (TextView) convertView
					.findViewById(R.id.tv_buy_history_trade);
			holder.FoodPrice = (TextView) convertView
					.findViewById(R.id.tv_buy_history_price);
			holder.Limit = (ImageView) convertView
					.findViewById(R.id.iv_buy_history_limit);
			holder.Comment = (TextView) convertView
					.findViewById(R.id.tv_buy_history_comment);
			holder.Delete = (TextView) convertView
					.findViewById(R.id.tv_buy_history_delete_list);
			holder.SLH = (ImageView) convertView
					.findViewById(R.id.iv_buy_history_slh);
			holder.FoodName1 = (TextView) convertView
					.findViewById(R.id.tv_buy_history_order_food_name1);
			holder.FoodName2 = (TextView) convertView
					.findViewById(R.id.tv_buy_history_order_food_name2);
			holder.FoodName3 = (TextView) convertView
					.findViewById(R.id.tv_buy_history_order_food_name3);
			holder.FoodNum1 = (TextView) convertView
					.findViewById(R.id.tv_buy_history_order_food_num1);
			holder.FoodNum2 = (TextView) convertView
					.findViewById(R.id.tv_buy_history_order_food_num2);
			holder.FoodNum3 = (TextView) convertView
					.findViewById(R.id.tv_buy_history_order_food_num3);
			holder.SLH.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			// A recycled row may still show the previous order's hidden badge, hidden comment
			// button, dish lines or marker, so each is put back to a base state: marker and dish
			// lines hidden, badge and comment shown. The code below then only hides or reveals
			// what this order needs.
			holder = (ViewHolder) convertView.getTag();
			holder.SLH.setVisibility(View.GONE);
			holder.Limit.setVisibility(View.VISIBLE);
			holder.Comment.setVisibility(View.VISIBLE);

			holder.FoodName1.setVisibility(View.GONE);
			holder.FoodName2.setVisibility(View.GONE);
			holder.FoodName3.setVisibility(View.GONE);
			holder.FoodNum1.setVisibility(View.GONE);
			holder.FoodNum2.setVisibility(View.GONE);
			holder.FoodNum3.setVisibility(View.GONE);
		}
		holder.ShopName.setText(buyHistory.getSNAME());
		holder.FoodPrice.setText(buyHistory.getTOTAL_PRICE() + "元");
		// An ORDER_LIMIT of 0 hides the limit badge; any other value leaves it as reset above.
		if (buyHistory.getORDER_LIMIT() == 0) {
			holder.Limit.setVisibility(View.GONE);
		}
		// States 0 to 5 and 7 hide the comment button, so only state 6 leaves it tappable, even
		// though 6 and 7 set the same delivered label. An unlisted state sets no label, leaving
		// whatever text the row already had.
		switch (buyHistory.getSTATE()) {
		case 0:
			holder.Comment.setVisibility(View.GONE);
			holder.Trade.setText("未支付");
			break;
		case 1:
			holder.Comment.setVisibility(View.GONE);
			holder.Trade.setText("支付成功");
			break;
		case 2:
			holder.Comment.setVisibility(View.GONE);
			holder.Trade.setText("商家已接单");
			break;
		case 3:
			holder.Comment.setVisibility(View.GONE);
			holder.Trade.setText("骑手正赶往商家");
			break;
		case 4:
			holder.Comment.setVisibility(View.GONE);
			holder.Trade.setText("骑手已取货");
			break;
		case 5:
			holder.Comment.setVisibility(View.GONE);
			holder.Trade.setText("订单派送中");
			break;
		case 6:
			holder.Trade.setText("订单已送达");
			break;
		case 7:
			holder.Comment.setVisibility(View.GONE);
			holder.Trade.setText("订单已送达");
			break;
		default:
			break;
		}
		// One dish line per entry up to three, each as the name plus "X" and the count, e.g. a
		// count of 2 reads X2. With four or more entries the first three are shown and the
		// more-items marker is revealed; zero entries leaves every line hidden.
		switch (orderDataList.size()) {
		case 0:
			break;
		case 1:
			holder.FoodName1.setVisibility(View.VISIBLE);
			holder.FoodNum1.setVisibility(View.VISIBLE);
			holder.FoodName1.setText(orderDataList.get(0).getFNAME());
			holder.FoodNum1.setText("X" + orderDataList.get(0).getFCOUNT());
			break;
		case 2:
			holder.FoodName1.setVisibility(View.VISIBLE);
			holder.FoodName2.setVisibility(View.VISIBLE);
			holder.FoodNum1.setVisibility(View.VISIBLE);
			holder.FoodNum2.setVisibility(View.VISIBLE);
			holder.FoodName1.setText(orderDataList.get(0).getFNAME());
			holder.FoodName2.setText(orderDataList.get(1).getFNAME());
			holder.FoodNum1.setText("X" + orderDataList.get(0).getFCOUNT());
			holder.FoodNum2.setText("X" + orderDataList.get(1).getFCOUNT());
			break;
		case 3:
			holder.FoodName1.setVisibility(View.VISIBLE);
			holder.FoodName2.setVisibility(View.VISIBLE);
			holder.FoodName3.setVisibility(View.VISIBLE);
			holder.FoodNum1.setVisibility(View.VISIBLE);
			holder.FoodNum2.setVisibility(View.VISIBLE);
			holder.FoodNum3.setVisibility(View.VISIBLE);
			holder.FoodName1.setText(orderDataList.get(0).getFNAME());
			holder.FoodName2.setText(orderDataList.get(1).getFNAME());
			holder.FoodName3.setText(orderDataList.get(2).getFNAME());
			holder.FoodNum1.setText("X" + orderDataList.get(0).getFCOUNT());
			holder.FoodNum2.setText("X" + orderDataList.get(1).getFCOUNT());
			holder.FoodNum3.setText("X" + orderDataList.get(2).getFCOUNT());
			break;
		default:
			holder.FoodName1.setVisibility(View.VISIBLE);
			holder.FoodName2.setVisibility(View.VISIBLE);
			holder.FoodName3.setVisibility(View.VISIBLE);
			holder.FoodNum1.setVisibility(View.VISIBLE);
			holder.FoodNum2.setVisibility(View.VISIBLE);
			holder.FoodNum3.setVisibility(View.VISIBLE);
			holder.FoodName1.setText(orderDataList.get(0).getFNAME());
			holder.FoodName2.setText(orderDataList.get(1).getFNAME());
			holder.FoodName3.setText(orderDataList.get(2).getFNAME());
			holder.FoodNum1.setText("X" + orderDataList.get(0).getFCOUNT());
			holder.FoodNum2.setText("X" + orderDataList.get(1).getFCOUNT());
			holder.FoodNum3.setText("X" + orderDataList.get(2).getFCOUNT());
			holder.SLH.setVisibility(View.VISIBLE);
			break;
		}
		// Listeners are reattached on each call so a recycled row's buttons act on this position,
		// not the one it showed before.
		holder.Delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context)
						.setTitle("确认删除订单？不可恢复")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Looks the entry up by position when tapped rather than
										// using the captured buyHistory; only its order number is
										// sent, and the reply arrives through handler.
										GetHttpDataUtils
												.deleteOrderAndOrderDetail(
														handler,
														buyHistoriesData.get(
																position)
																.getORDER_NUMBER());
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).show();
			}
		});
		holder.Comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens OrderValuationActivity with the order number under the extra key
				// ORDER_NUMBER, read from the list at tap time.
				Intent intent = new Intent();
				intent.setClass(context, OrderValuationActivity.class);
				intent.putExtra("ORDER_NUMBER",
						buyHistoriesData.get(position).getORDER_NUMBER());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		LinearLayout rlBody;
		TextView ShopName;
		TextView Trade;
		TextView FoodPrice;
		TextView FoodName1;
		TextView FoodName2;
		TextView FoodName3;
		TextView FoodNum1;
		TextView FoodNum2;
		TextView FoodNum3;
		TextView Delete;
		TextView Comment;
		ImageView SLH;
		ImageView Limit;
	}
}
