/*
 * Shows the progress of one order. onCreateView reads the order number from the fragment
 * arguments, binds the status views, disables the comment button and asks
 * GetHttpDataUtils.getOneOrderAndDetail for the order, passing handler to receive the reply. On
 * message 24, handler reads a BuyHistory and its STATE, swaps the status image and greys every
 * progress label past the current step, then shows the server message in a toast. onClick either
 * opens the rating screen for the same order number or calls the number shown in the phone label.
 */
package com.elmeza.xiaocaodaojia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.activity.OrderValuationActivity;
import com.elmeza.xiaocaodaojia.entity.BuyHistory;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;

//订单状态
public class OrderStatusFragment extends Fragment implements View.OnClickListener {
	// 订单号
	private String ORDER_NUMBER = null;
	/**
	 * Only states 1 to 7 change this image; state 0 and unknown states leave the layout's image in
	 * place.
	 */
	private ImageView ivStatus; // 显示订单状态的图片
	private TextView tvOrderStatus1; // 订单的处理状态1
	private TextView tvOrderStatus2; // 订单的处理状态2
	private TextView tvOrderStatus3; // 订单的处理状态3
	private TextView tvOrderStatus4; // 订单的处理状态4
	private TextView tvOrderStatus5; // 订单的处理状态5
	/**
	 * Greyed together with label 5 in states 0 to 4, and with only label 6 in state 5.
	 */
	private TextView tvOrderStatus555; // 订单的处理状态5的终点
	private TextView tvOrderStatus6; // 订单的处理状态6

	private TextView tvPhone; // 电话号码
	private RelativeLayout rlPhone; // 拨打电话
	private Button btnComment; // 评论按钮
	// 获取一个订单的数据 及 详细信息
	private String getOneOrderAndDetailMsg = null;
	/**
	 * Set only from message 24, and STATE is read from it at once, so a missing payload throws
	 * inside handleMessage, is caught there, and skips the toast.
	 */
	private BuyHistory BuyHistoryData; // 订单的详情数据
	/**
	 * Copy of BuyHistoryData.getSTATE(), used only to pick the branch in handler.
	 */
	private int STATE;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_status, null);

		// The fragment must be created with an arguments Bundle, otherwise this call fails; the
		// same value is later handed to the rating screen.
		ORDER_NUMBER = getArguments().getString("ORDER_NUMBER");
		ivStatus = (ImageView) view
				.findViewById(R.id.iv_fragment_order_status_show);
		tvOrderStatus1 = (TextView) view
				.findViewById(R.id.tv_fragment_order_status1);
		tvOrderStatus2 = (TextView) view
				.findViewById(R.id.tv_fragment_order_status2);
		tvOrderStatus3 = (TextView) view
				.findViewById(R.id.tv_fragment_order_status3);
		tvOrderStatus4 = (TextView) view
				.findViewById(R.id.tv_fragment_order_status4);
		tvOrderStatus5 = (TextView) view
				.findViewById(R.id.tv_fragment_order_status5);
		tvOrderStatus555 = (TextView) view
				.findViewById(R.id.tv_fragment_order_status555);
		tvOrderStatus6 = (TextView) view
				.findViewById(R.id.tv_fragment_order_status6);
		tvPhone = (TextView) view
				.findViewById(R.id.tv_fragment_order_status_phone);
		btnComment = (Button) view.findViewById(R.id.btn_fragment_order_commit);
		// Starts disabled, and only state 6 enables it, so in every other state, including 7, taps
		// never reach onClick.
		btnComment.setEnabled(false);
		rlPhone = (RelativeLayout) view
				.findViewById(R.id.rl_fragment_order_detail_phone);
		rlPhone.setOnClickListener(this);
		btnComment.setOnClickListener(this);

		// handler writes to the views found above, which is why they are bound before the request
		// is made.
		GetHttpDataUtils.getOneOrderAndDetail(handler, ORDER_NUMBER);

		return view;
	}

	/**
	 * Built with the no-argument constructor, so it uses the looper of the thread that creates the
	 * fragment and handleMessage runs on that thread; any exception inside is caught and only
	 * printed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Bundle data;
				data = msg.getData();
				switch (msg.what) {
				case 24: // 订单详情返回的数据
					getOneOrderAndDetailMsg = data
							.getString("getOneOrderAndDetailMsg");
					BuyHistoryData = (BuyHistory) data
							.getSerializable("BuyHistoryData");
					STATE = BuyHistoryData.getSTATE();
					Log.i("jn", "STATE=" + STATE);
					// Each case greys the labels for steps not yet reached, using text colour
					// rgb(161,161,161), and in states up to 5 also greys the button background to
					// rgb(189,189,189). For example, STATE 3 shows bg_order_status4 and greys
					// labels 4, 5, 555 and 6, while labels 1 to 3 keep their layout colour.
					switch (STATE) { // ORDER_STATE表订单状态：0全部订单>1待处理>2拣货中>3送餐中>4配送中>5已送达>6评价>7评价完成
					// State 0 and the default branch both grey all seven labels and leave the
					// image unchanged.
					case 0:
						btnComment.setBackgroundColor(Color.rgb(189, 189, 189));
						tvOrderStatus1.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus2.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus3.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus4.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus5.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus555.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus6.setTextColor(Color.rgb(161, 161, 161));
						break;
					case 1:// 待处理
						btnComment.setBackgroundColor(Color.rgb(189, 189, 189));
						ivStatus.setImageResource(R.drawable.bg_order_status2);
						tvOrderStatus2.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus3.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus4.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus5.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus555.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus6.setTextColor(Color.rgb(161, 161, 161));
						break;
					case 2:// 拣货中
						btnComment.setBackgroundColor(Color.rgb(189, 189, 189));
						ivStatus.setImageResource(R.drawable.bg_order_status3);
						tvOrderStatus3.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus4.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus5.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus555.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus6.setTextColor(Color.rgb(161, 161, 161));
						break;
					case 3:// 送餐中
						btnComment.setBackgroundColor(Color.rgb(189, 189, 189));
						ivStatus.setImageResource(R.drawable.bg_order_status4);
						tvOrderStatus4.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus5.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus555.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus6.setTextColor(Color.rgb(161, 161, 161));
						break;
					case 4:// 配送中
						btnComment.setBackgroundColor(Color.rgb(189, 189, 189));
						ivStatus.setImageResource(R.drawable.bg_order_status5);
						tvOrderStatus5.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus555.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus6.setTextColor(Color.rgb(161, 161, 161));
						break;
					case 5:// 已送达
						btnComment.setBackgroundColor(Color.rgb(189, 189, 189));
						ivStatus.setImageResource(R.drawable.bg_order_status6);
						tvOrderStatus555.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus6.setTextColor(Color.rgb(161, 161, 161));
						break;
					case 6:// 评价

						// The only place the button becomes clickable; its background keeps the
						// layout's value here.
						btnComment.setEnabled(true);
						ivStatus.setImageResource(R.drawable.bg_order_status7);
						break;
					case 7:// 评价完成
						// State 7 only relabels the button, which stays disabled from
						// onCreateView.
						btnComment.setText("已评价");
						ivStatus.setImageResource(R.drawable.bg_order_status7);
						break;

					default:

						btnComment.setBackgroundColor(Color.rgb(189, 189, 189));
						tvOrderStatus1.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus2.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus3.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus4.setTextColor(Color.rgb(161, 161, 161));

						tvOrderStatus5.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus555.setTextColor(Color.rgb(161, 161, 161));
						tvOrderStatus6.setTextColor(Color.rgb(161, 161, 161));
						break;
					}

					// Shown for every STATE, including 0 and unknown values.
					Toast.makeText(getActivity(), getOneOrderAndDetailMsg,
							Toast.LENGTH_SHORT).show();

					break;

				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		};

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Passes the same order number to OrderValuationActivity and finishes the host activity,
		// so pressing back does not return to this status screen.
		case R.id.btn_fragment_order_commit: // 评论按钮
			Intent intent1 = new Intent();
			intent1.setClass(getContext(), OrderValuationActivity.class);
			intent1.putExtra("ORDER_NUMBER", ORDER_NUMBER);
			startActivity(intent1);
			getActivity().finish();
			break;

		case R.id.rl_fragment_order_detail_phone: // 订单详情的电话号码和带图片背景的按钮
			// Uses whatever text the phone label holds at tap time. ACTION_CALL places the call
			// directly and needs the CALL_PHONE permission; without it, startActivity throws a
			// SecurityException.
			String phoneNumber = tvPhone.getText().toString();
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + phoneNumber));
			startActivity(intent);
			break;

		}

	}
}
