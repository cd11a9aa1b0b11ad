/*
 * Shows the signed-in user's order history in a pull-to-refresh list, fetching orders page by page
 * through GetHttpDataUtils and handling every reply in one Handler. The user ID read from the
 * "config" preferences and the offset field page are shared by all requests; offset 0 replaces the
 * list, while larger offsets append to it. Pulling down resets to offset 0 and pulling up advances
 * by ten. An empty or failed reply returns to offset 0 and allows only pull-down until a
 * first-page reply succeeds. Tapping a row opens its order detail by order number.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.adapter.BuyHistoryAdapter;
import com.elmeza.xiaocaodaojia.entity.BuyHistory;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;

import java.util.List;

/**
 * 购买记录页面
 *
 */
public class BuyHistoryActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	//刷新用list
	private PullToRefreshListView lvBuyHistory;
	/**
	 * Rows shown by the adapter. A first-page reply replaces this list and later pages extend it
	 * in place, so the adapter and this field must keep pointing at the same list.
	 */
	private List<BuyHistory> buyHistoriesData;
	private BuyHistoryAdapter buyHistoryAdapter;
	private ImageButton ibBack;
	private ImageView ivNoOrder;
	private Button btnSee;
	/**
	 * Defaults to 0 when no UID has been stored in preferences.
	 */
	private int UID;
	//每页数据记录请求服务器记录的" 起始编号"页面
	private int page = 0;

	private String GetAllOrderAndDetailMsg = null;
	private String deleteOrderAndOrderDetailMsg = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_buy_history);
		//获取UID
		getSharedPreferences();
		Log.i("jn","登录的UID="+ UID);
		// The reply is handled on the main thread only after onCreate returns, so the views set up
		// below exist by the time handler uses them.
		GetHttpDataUtils.getAllOrderAndDetail(handler,UID,page);
		//初始化视图
		setViews();
	}
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen rebuilds the list from the first page and resets paging with
		// it.
		page=0;
		GetHttpDataUtils.getAllOrderAndDetail(handler,UID,0);
	}
	private void setViews() {
		ivNoOrder = (ImageView) findViewById(R.id.iv_no_buy_order);
		btnSee = (Button) findViewById(R.id.btn_see_see1);
		lvBuyHistory = (PullToRefreshListView) findViewById(R.id.lv_buy_history);

		initIndicator();
		lvBuyHistory.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Log.e("jn","onPullDownToRefresh");
				String label = DateUtils.formatDateTime(BuyHistoryActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 模拟每页数据记录起始编号page置0
				page = 0;
				// 获取数据
				GetHttpDataUtils.getAllOrderAndDetail(handler,UID,page);
			}

			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Advances the offset by one page of ten records; an empty reply or a network
				// error later resets or steps it back.
				Log.e("jn","onPullUpToRefresh");
				//update the page
				page = page + 10;
				//获取数据
				GetHttpDataUtils.getAllOrderAndDetail(handler,UID,page);
			}
		});
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		ibBack.setOnClickListener(this);
		btnSee.setOnClickListener(this);
		lvBuyHistory.setOnItemClickListener(this);
	}

	/**
	 * The header (pull-down) and footer (pull-up) indicators get separate texts;
	 * getLoadingLayoutProxy(true, false) selects the start layout and (false, true) the end
	 * layout.
	 */
	private void initIndicator() {
		ILoadingLayout startLabels = lvBuyHistory
				.getLoadingLayoutProxy(true, false);

		startLabels.setPullLabel("你可劲拉，拉...");//当往下拉的时候
		startLabels.setRefreshingLabel("好嘞，正在刷新...");// 正在刷新
		startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 当下拉到可以加载的时候说
		ILoadingLayout endLabels = lvBuyHistory
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("你可劲拉，拉2...");// 刚下拉时，显示的提示
		endLabels.setRefreshingLabel("好嘞，正在刷新2...");// 刷新时
		endLabels.setReleaseLabel("你敢放，我就敢刷新2...");// 下来达到一定距离时，显示的提示
	}
	@Override
	public void onClick(View v) {
		// Both the back button and the button shown with the empty-order image just close the
		// screen.
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_see_see1:
			finish();
			break;
		}
	}

	/**
	 * 读取已经存放的sharedPreferences
	 */
	public void getSharedPreferences() {
		SharedPreferences sharedPreferences_read = getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		UID = sharedPreferences_read.getInt("UID", 0);
	}

	/**
	 * ListView列表项目点击监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position counts one leading row before the data, so position 1 maps to index 0
		// of buyHistoriesData.
		BuyHistory buyHistory = buyHistoriesData.get(position-1);
		Log.i("jn", "点击的地址的AID = "+buyHistory.getORDER_NUMBER());
		Intent intent = new Intent();
		intent.setClass(this, OrderDetailActivity.class);
		// The order detail screen receives the order number under the extra key ORDER_NUMBER.
		intent.putExtra("ORDER_NUMBER", buyHistory.getORDER_NUMBER());
		this.startActivity(intent);
	}
	
	
	
	//*********************************************************************************************************************
	////////////*****************************Handler处理函数*********************************************//
	//*********************************************************************************************************************
	/**
	 * handler 处理函数
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// An exception thrown while reading a reply is printed rather than propagated, so one bad
		// reply leaves the screen running.
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				switch (msg.what) {
				// 获取订单及详情
				case 28: {
					boolean success = data.getBoolean("success");
					GetAllOrderAndDetailMsg = data.getString("GetAllOrderAndDetailMsg");
					Log.i("jn", "GetAllOrderAndDetailMsg："+GetAllOrderAndDetailMsg);
					if(success){
						// page still holds the offset that was requested, so it tells whether this
						// reply is the first page or a later one.
						if(page == 0){
							//如果是第一页，则给buyHistoryData初始化
							buyHistoriesData = (List<BuyHistory>) data.getSerializable("buyHistoriesData");
							Log.i("jn", "buyHistoriesData："+String.valueOf(buyHistoriesData));
							// With an empty first page no adapter is created, and the empty-order
							// image and button keep whatever visibility they already have.
							if(buyHistoriesData.size()>0){
								// The adapter is given this same handler, so messages it posts
								// arrive in this switch.
								buyHistoryAdapter = new BuyHistoryAdapter(BuyHistoryActivity.this,buyHistoriesData,handler);
								lvBuyHistory.setAdapter(buyHistoryAdapter);
								ivNoOrder.setVisibility(View.GONE);
								btnSee.setVisibility(View.GONE);
							}
							lvBuyHistory.onRefreshComplete();
							// BOTH switches pull-up loading back on after an earlier end of data
							// turned it off.
							lvBuyHistory.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
						}else{
							List<BuyHistory> buyHistories_update = (List<BuyHistory>) data.getSerializable("buyHistoriesData");
							
							if(buyHistories_update.size()>0){
								buyHistoriesData.addAll(buyHistories_update);
								buyHistoryAdapter.notifyDataSetChanged();
								ivNoOrder.setVisibility(View.GONE);
								btnSee.setVisibility(View.GONE);
								lvBuyHistory.onRefreshComplete();
								lvBuyHistory.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
							}else{
								// No more rows: pull-up is turned off and page returns to 0, so
								// the next pull-down starts over. For example, after pages at 0
								// and 10, a pull-up to 20 that returns nothing lands here.
								lvBuyHistory.onRefreshComplete();
								lvBuyHistory.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
								page=0;
								Toast.makeText(BuyHistoryActivity.this, "已无更多信息", Toast.LENGTH_SHORT).show();
							}
						}
					}else{
						// Only a failed first-page load with an existing adapter clears the list;
						// a failure on a later page keeps the rows already shown, and the adapter
						// check skips the case where nothing was ever displayed.
						if(page == 0 && buyHistoryAdapter != null){
							//已无订单：清空列表，显示空图
							buyHistoriesData.clear();
							buyHistoryAdapter.notifyDataSetChanged();
							ivNoOrder.setVisibility(View.VISIBLE);
							btnSee.setVisibility(View.VISIBLE);
						}
						lvBuyHistory.onRefreshComplete();
						lvBuyHistory.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
						page=0;
						Toast.makeText(BuyHistoryActivity.this, "已无更多信息", Toast.LENGTH_SHORT).show();
					}
				}
					break;
				case 29: // 联网出错：结束刷新，失败的那一页下次重新请求
					// Stepping back one page makes the next pull-up ask for the same offset again:
					// a failed request at 20 leaves page at 10, and the next pull-up asks for 20.
					lvBuyHistory.onRefreshComplete();
					if (page > 0) {
						page = page - 10;
					}
					break;
				// 删除订单成功
				case 30: {
					// After a delete, the list is reloaded from offset 0 so its rows and the
					// paging restart together.
					page=0;
					deleteOrderAndOrderDetailMsg = data.getString("deleteOrderAndOrderDetailMsg");
					//重新获取订单信息
					GetHttpDataUtils.getAllOrderAndDetail(handler,UID,0);
					Toast.makeText(BuyHistoryActivity.this, deleteOrderAndOrderDetailMsg, Toast.LENGTH_SHORT).show();
				}
					break;
				// 删除订单失败
				case 31: {
					deleteOrderAndOrderDetailMsg = data.getString("deleteOrderAndOrderDetailMsg");
					Toast.makeText(BuyHistoryActivity.this, deleteOrderAndOrderDetailMsg, Toast.LENGTH_SHORT).show();
				}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

}
