/*
 * Shows a food search screen: on creation it reads a result limit from the launching intent and
 * requests one shop's food data, and each search from the SearchView listener or the search button
 * requests foods matching the entered text with that limit. Both requests reply through the shared
 * handler, which fills foodData. The first non-empty search result builds the SearchAdapter on
 * that list and clears isFirst, and later results replace the list contents in place and notify
 * the adapter. Tapping a row opens either a food detail or a shop detail screen, chosen by the
 * row's SID.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.adapter.SearchAdapter;
import com.elmeza.xiaocaodaojia.entity.Food;
import com.elmeza.xiaocaodaojia.entity.ShopEntity;
import com.elmeza.xiaocaodaojia.model.SearchView;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;

import java.util.List;

/**
 * 搜索界面
 * 
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Message code for the shop food data reply, handled in handler alongside the search reply
	 * code 62.
	 */
	public static final int MSC_OK = 1;

	public static final int MSC_ERROR = 2;

	private ImageButton ibBack;

	private SearchView svSearch;

	private ListView lvSearch;

	private Button btnSearch;

	/**
	 * Latest text from the SearchView, updated on each auto-complete refresh and each search; the
	 * search button only sends a request when it is non-null.
	 */
	private String sText = null;

	/**
	 * Backing list of the result adapter once it is built; later results are copied into this same
	 * list instance so the adapter sees them.
	 */
	private List<Food> foodData;

	private ShopEntity shopEntity;

	/**
	 * Read from the launching intent's "limit" extra, passed to every search request and forwarded
	 * to the shop detail screen.
	 */
	private int limit;

	/**
	 * True until a search returns a non-empty list and the adapter is created; decides whether a
	 * result replaces the foodData reference or only its contents.
	 */
	private boolean isFirst = true;

	private SearchAdapter searchAdapter;

	private LinearLayout ll_search_title;

	private View headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		getIntent();
		limit = getIntent().getExtras().getInt("limit");
		Log.i("jn", "搜索界面获取的limit=" + limit);
		// 请求获取SID为88888888的商家商品数据
		GetHttpDataUtils.getOneShopFoodInfo(handler, 88888888);
		setViews();
	}

	private void setViews() {
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		svSearch = (SearchView) findViewById(R.id.sv_search);
		lvSearch = (ListView) findViewById(R.id.lv_search);
		btnSearch = (Button) findViewById(R.id.btn_search);

		// Auto-complete refreshes only record the text; only onSearch sends a request.
		svSearch.setSearchViewListener(new SearchView.SearchViewListener() {

			@Override
			public void onRefreshAutoComplete(String text) {
				sText = text;
			}

			@Override
			public void onSearch(String text) {
				sText = text;
				GetHttpDataUtils.getFoodLikeSomething(handler, text, limit);

			}
		});

		ibBack.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		lvSearch.setOnItemClickListener(this);
	}

	// 点击事件监听器
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_search:
			// Button searches reuse the last text seen by the SearchView listener, so before any
			// text arrives the tap does nothing.
			if (sText != null) {
				GetHttpDataUtils.getFoodLikeSomething(handler, sText, limit);
			}
			break;

		default:
			break;
		}
	}

	// 条目监听器
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows whose SID is 88888888 open the food detail screen with that row's fid, start price
		// and count; rows with any other SID open the shop detail screen with the SID and limit.
		if (foodData.get(position).getSID() == 88888888) {
			Intent intent = new Intent(this, FoodDetailActivity.class);
			intent.putExtra("fid", foodData.get(position).getFID());
			intent.putExtra("status", 88888888);
			intent.putExtra("START_PRICE", foodData.get(position)
					.getSTART_PRICE());
			intent.putExtra("FCOUNT", foodData.get(position).getFCOUNT());
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, ShopDetailCActivity.class);
			intent.putExtra("limit", limit);
			intent.putExtra("SID", foodData.get(position).getSID());
			startActivity(intent);
		}
	}

	// 处理线程发送的消息
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Bundle bundle = msg.getData();
				switch (msg.what) {
				case MSC_OK:
					// This load only replaces foodData, and only while no search result has built
					// the adapter on it. No adapter is built here, so the list stays empty until a
					// search result arrives.
					if (isFirst) {
						foodData = (List<Food>) bundle.getSerializable("listFoodData");
					}
					shopEntity = (ShopEntity) bundle.get("shopData");
					Log.i("jn", "SearchActivity之NGZJ起送价=" + shopEntity.getSTART_PRICE());
					break;
				// Search reply: a false success flag shows the returned searchMsg, otherwise the
				// food list is applied according to isFirst.
				case 62:
					boolean success = bundle.getBoolean("success");
					String searchMsg = bundle.getString("searchMsg");
					if (success) {
						if (isFirst) {
							foodData = (List<Food>) bundle
									.getSerializable("listFoodData");
							Log.i("jn", "SearchActivity之foodData=" + foodData);
							// An empty first result leaves isFirst true, so the next search still
							// builds the adapter; for example a search with no match followed by
							// one with matches.
							if (foodData.size() == 0) {
								Toast toast = Toast
										.makeText(
												getApplicationContext(),
												"很遗憾没找到，换一个关键词试试呢",
												Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							} else {
								searchAdapter = new SearchAdapter(
										SearchActivity.this, foodData);
								lvSearch.setAdapter(searchAdapter);
								isFirst = false;
							}
						} else {
							// Later results clear and refill the existing list instead of swapping
							// the reference, because the adapter holds that list; an empty result
							// shows the toast and leaves the list empty.
							List<Food> foodDataMore = (List<Food>) bundle
									.getSerializable("listFoodData");
							if (foodDataMore.size() == 0) {
								Toast toast = Toast
										.makeText(
												getApplicationContext(),
												"很遗憾没找到，换一个关键词试试呢",
												Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
							foodData.clear();
							foodData.addAll(foodDataMore);
							searchAdapter.notifyDataSetChanged();
						}
					} else {
						Toast toast = Toast.makeText(getApplicationContext(),
								searchMsg, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
