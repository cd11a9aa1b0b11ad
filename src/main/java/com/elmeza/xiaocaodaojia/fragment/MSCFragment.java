/*
 * Lists merchants in a pull-to-refresh list and loads them in batches through
 * GetHttpDataUtils.getMSCInfo at the offset held in page. A pull down resets the offset and
 * reloads, while a pull up moves the offset on. Replies reach the handler field, which replaces or
 * extends list, ends the refresh animation and sets which pull directions stay enabled. Tapping a
 * row opens ShopDetailCActivity for that merchant with limit 0, and the ib_ngzi image opens
 * NgzjActivity.
 */
package com.elmeza.xiaocaodaojia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.activity.NgzjActivity;
import com.elmeza.xiaocaodaojia.activity.ShopDetailCActivity;
import com.elmeza.xiaocaodaojia.adapter.MSCAdapter;
import com.elmeza.xiaocaodaojia.entity.MSCEntity;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;

import java.util.List;

/**
 * 描述：商家界面
 * 
 */
public class MSCFragment extends Fragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private PullToRefreshListView lvMSC;
	/**
	 * Message codes handler expects: MSC_OK comes with a "success" flag and the "mscdata" list,
	 * and MSC_ERROR signals a failed request.
	 */
	public static final int MSC_OK = 1;
	public static final int MSC_ERROR = 2;
	private MSCAdapter mscAdapter;
	/**
	 * Merchants in the order shown. It stays null until the first successful reply at offset 0,
	 * and row taps index into it.
	 */
	public List<MSCEntity> list;
	/**
	 * Offset of the next request. It starts at 0, each pull-up on a loaded list adds 10 and a
	 * network error takes that back. A reply at offset 0 replaces the list, while any other
	 * offset appends to it.
	 */
	private int page=0;
	private ImageView ibngzj;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_msc, null);
		// First load at offset 0, sent before the list view is set up; the reply arrives through
		// handler.
		GetHttpDataUtils.getMSCInfo(handler,page);
		lvMSC = (PullToRefreshListView) view.findViewById(R.id.lv_msc);
		initIndicator();
		// 设置刷新监听
		lvMSC.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Log.e("jn", "onPullDownToRefresh");
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// 指定下拉动动场景下使用的属性
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Resetting to 0 makes the reply replace the whole list rather than append to it.
				page = 0;
				GetHttpDataUtils.getMSCInfo(handler, page);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Log.e("jn", "onPullUpToRefresh");
				// Assumes each request returns ten items. With no list loaded yet the first batch
				// is asked for again.
				if (list != null) {
					page = page + 10;
				}
				GetHttpDataUtils.getMSCInfo(handler, page);
			}
		});
		ibngzj = (ImageView) view.findViewById(R.id.ib_ngzi);
		ibngzj.setOnClickListener(this);
		lvMSC.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getContext(), ShopDetailCActivity.class);
		intent.putExtra("limit", 0);
		// The pull-to-refresh list counts one extra leading row, so position 1 maps to list index
		// 0.
		intent.putExtra("SID", list.get(position - 1).getSID());
		startActivity(intent);
	}

	/**
	 * 设置列表标识
	 * 
	 */
	private void initIndicator() {
		// (true, false) gives the labels of the top pull-down, and (false, true) those of the
		// bottom pull-up.
		ILoadingLayout startLabels = lvMSC.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("向下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
		startLabels.setReleaseLabel("松开更新...");// 下来达到一定距离时，显示的提示
		ILoadingLayout endLabels = lvMSC.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("向上拉加载更多...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
		endLabels.setReleaseLabel("松开加载更多...");// 上拉达到一定距离时，显示的提示
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any exception here, such as a failed cast of "mscdata", is only printed, and the
			// refresh animation is then left running.
			try {
				Bundle data = msg.getData();
				switch (msg.what) {
				case MSC_OK:
					boolean success = data.getBoolean("success");
					if (success) {
						// The adapter is bound to the same list object, so later batches appended
						// to it only need notifyDataSetChanged.
						if (page == 0) {
							list = (List<MSCEntity>) data
									.getSerializable("mscdata");
							Log.i("jn", "list是：" + list.toString());
							mscAdapter = new MSCAdapter(getActivity(), list);
							lvMSC.setAdapter(mscAdapter);
							lvMSC.onRefreshComplete();
							lvMSC.setMode(PullToRefreshBase.Mode.BOTH);
						} else {
							List<MSCEntity> newList = (List<MSCEntity>) data
									.getSerializable("mscdata");
							list.addAll(newList);
							mscAdapter.notifyDataSetChanged();
							lvMSC.onRefreshComplete();
							lvMSC.setMode(PullToRefreshBase.Mode.BOTH);
						}
					} else {
						// A false flag is taken to mean no more data: PULL_FROM_START turns off
						// pull-up, and the offset returns to 0 so that the next pull-down reloads
						// from the start.
						lvMSC.onRefreshComplete();
						lvMSC.setMode(PullToRefreshBase.Mode.PULL_FROM_START);	
						page = 0;
						Toast.makeText(getContext(), "已无更多信息", Toast.LENGTH_SHORT)
								.show();
					}
					break;
				case MSC_ERROR:
					// On a network error both directions stay enabled so the user can retry; a
					// failed pull-up gives its offset back so the retry asks for the same batch.
					if (page > 0) {
						page = page - 10;
					}
					lvMSC.onRefreshComplete();
					lvMSC.setMode(PullToRefreshBase.Mode.BOTH);		
	
					Toast toast=Toast.makeText(getContext(),
							"您的网络好像不太给力，\n             请稍后再试",
							Toast.LENGTH_SHORT);
	
					// Centres the two-line network error message on the screen rather than showing
					// it at the default position.
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_ngzi:
			startActivity(new Intent(getActivity(), NgzjActivity.class));
			break;
		}
	}
}
