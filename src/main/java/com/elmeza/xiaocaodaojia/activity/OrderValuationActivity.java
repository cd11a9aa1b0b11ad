/*
 * Shows an order's dishes for rating and sends one review of the shop and its food. onCreate reads
 * the order number from the intent and the user id from preferences, binds the views, and asks
 * GetHttpDataUtils for the order details. The reply arrives in handler, which builds the list
 * adapter. Two rows of five check boxes act as star bars whose values live in ServicePosition and
 * FoodPosition, while the adapter's radio buttons write a 0 or 1 per dish into foodPraises. The
 * commit button joins these into one request URL, and the handler's reply either closes the page
 * or re-enables the button.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.entity.BuyHistory;
import com.elmeza.xiaocaodaojia.entity.OrderEntity;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;
import com.elmeza.xiaocaodaojia.utils.StringParserUtil;
import com.elmeza.xiaocaodaojia.widget.ListViewForScrollView;

import java.util.Arrays;
import java.util.List;

/*
 * 订单的评论页，对每个食物评论的好坏
 */
public class OrderValuationActivity extends Activity implements View.OnClickListener{
	private ImageButton ibBack;
	private Button btnValuationCommit;
	private EditText etComment;
	private ListViewForScrollView lvOrderValuation;
	private CheckBox cbService1,cbService2,cbService3,cbService4,cbService5;
	private CheckBox cbFood1,cbFood2,cbFood3,cbFood4,cbFood5;
	private String url = null;
	private List<OrderEntity> orderEntityList;
	private OrderValuationAdapter orderValuationAdapter;
	private String ORDER_NUMBER,getOneOrderAndDetailMsg=null,insertValuationAndDetialMsg=null;
	/**
	 * Read from the "config" preferences in getSharedPreferences; it is 0 when no value was
	 * stored.
	 */
	private int UID;
	/**
	 * Holds one entry per dish, indexed like the list rows. It stays empty until the adapter is
	 * built, so committing before the order details arrive sends no praise parameters.
	 */
	private int[] foodPraises = new int[0];
	private BuyHistory BuyHistoryData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_valuation);

		getIntent();
		// Requires the launching intent to carry extras; with no extras, getExtras() returns null
		// and this line throws.
		ORDER_NUMBER = getIntent().getExtras().getString("ORDER_NUMBER");
		Log.i("jn","评论界面获得的订单号"+ORDER_NUMBER);
		
		getSharedPreferences();
		// Views must be bound before the request below, because the reply in handler sets the
		// adapter on lvOrderValuation.
		setViews();
		GetHttpDataUtils.getOneOrderAndDetail(handler,ORDER_NUMBER);
	}
	private void setViews() {
		ibBack = (ImageButton)findViewById(R.id.ib_back);
		btnValuationCommit = (Button) findViewById(R.id.btn_order_valuation_commit);
		etComment = (EditText) findViewById(R.id.et_order_valuation_shop_comment);
		cbService1 = (CheckBox) findViewById(R.id.cb_order_valuation_shop_service1);
		cbService2 = (CheckBox) findViewById(R.id.cb_order_valuation_shop_service2);
		cbService3 = (CheckBox) findViewById(R.id.cb_order_valuation_shop_service3);
		cbService4 = (CheckBox) findViewById(R.id.cb_order_valuation_shop_service4);
		cbService5 = (CheckBox) findViewById(R.id.cb_order_valuation_shop_service5);
		cbFood1 = (CheckBox) findViewById(R.id.cb_order_valuation_shop_food1);
		cbFood2 = (CheckBox) findViewById(R.id.cb_order_valuation_shop_food2);
		cbFood3 = (CheckBox) findViewById(R.id.cb_order_valuation_shop_food3);
		cbFood4 = (CheckBox) findViewById(R.id.cb_order_valuation_shop_food4);
		cbFood5 = (CheckBox) findViewById(R.id.cb_order_valuation_shop_food5);
		lvOrderValuation = (ListViewForScrollView) findViewById(R.id.lv_order_valuation);
		ibBack.setOnClickListener(this);
		btnValuationCommit.setOnClickListener(this);
		cbService1.setOnClickListener(this);
		cbService2.setOnClickListener(this);
		cbService3.setOnClickListener(this);
		cbService4.setOnClickListener(this);
		cbService5.setOnClickListener(this);
		cbFood1.setOnClickListener(this);
		cbFood2.setOnClickListener(this);
		cbFood3.setOnClickListener(this);
		cbFood4.setOnClickListener(this);
		cbFood5.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_order_valuation_commit:
			// Disabled so repeated taps can't submit the review twice; handler re-enables it only
			// when sending fails or the server reports failure.
			btnValuationCommit.setEnabled(false);
			String content1 = etComment.getText().toString().trim();
			String content = StringParserUtil.getUTF8XMLString(content1);
			String praise = "";
			// Builds repeated praise parameters in row order, e.g. foodPraises {0, 1} gives
			// "&praise=0&praise=1".
			for(int i=0;i<foodPraises.length;i++){
				praise += "&praise=" + foodPraises[i];
			}
			// ostar and fstar carry the current star counts, which are still 1 if no star box was
			// tapped.
			url = "http://203.0.113.10:80/grass/insertValuationAndDetial.do?uid="+UID+"&order_number="+ORDER_NUMBER+"&ostar="+ServicePosition
					+"&fstar="+FoodPosition+"&content="+content+praise;
			Log.i("jn","url="+url);
			GetHttpDataUtils.insertValuationAndDetial(handler,url);
			break;
		case R.id.cb_order_valuation_shop_service1:
			ServicePosition = 1;
			break;
		case R.id.cb_order_valuation_shop_service2:
			ServicePosition = 2;
			break;
		case R.id.cb_order_valuation_shop_service3:
			ServicePosition = 3;
			break;	
		case R.id.cb_order_valuation_shop_service4:
			ServicePosition = 4;
			break;
		case R.id.cb_order_valuation_shop_service5:
			ServicePosition = 5;
			break;
		case R.id.cb_order_valuation_shop_food1:
			FoodPosition = 1;
			break;
		case R.id.cb_order_valuation_shop_food2:
			FoodPosition = 2;
			break;
		case R.id.cb_order_valuation_shop_food3:
			FoodPosition = 3;
			break;
		case R.id.cb_order_valuation_shop_food4:
			FoodPosition = 4;
			break;
		case R.id.cb_order_valuation_shop_food5:
			FoodPosition = 5;
			break;
		}
		// Runs after every click, so each box's own toggle is overwritten by the stored count and
		// the bar always shows a filled prefix.
		setCbServiceShow(ServicePosition);
		setCbFoodShow(FoodPosition);
	}
	/**
	 * Draws foodPosition as a filled bar: boxes 1 through foodPosition are checked and the rest
	 * cleared. For example, 3 checks the first three boxes and clears 4 and 5; a value outside 1
	 * to 5 changes nothing.
	 */
	private void setCbFoodShow(int foodPosition) {
		switch (foodPosition) {
		case 1:
			cbFood1.setChecked(true);
			cbFood2.setChecked(false);
			cbFood3.setChecked(false);
			cbFood4.setChecked(false);
			cbFood5.setChecked(false);
			break;
		case 2:
			cbFood1.setChecked(true);
			cbFood2.setChecked(true);
			cbFood3.setChecked(false);
			cbFood4.setChecked(false);
			cbFood5.setChecked(false);
			break;
		case 3:
			cbFood1.setChecked(true);
			cbFood2.setChecked(true);
			cbFood3.setChecked(true);
			cbFood4.setChecked(false);
			cbFood5.setChecked(false);
			break;
		case 4:
			cbFood1.setChecked(true);
			cbFood2.setChecked(true);
			cbFood3.setChecked(true);
			cbFood4.setChecked(true);
			cbFood5.setChecked(false);
			break;
		case 5:
			cbFood1.setChecked(true);
			cbFood2.setChecked(true);
			cbFood3.setChecked(true);
			cbFood4.setChecked(true);
			cbFood5.setChecked(true);
			break;
		}
		
	}
	/**
	 * Applies the same filled-bar rule as setCbFoodShow to the five service boxes.
	 */
	private void setCbServiceShow(int ServicePosition) {
		switch (ServicePosition) {
		case 1:
			cbService1.setChecked(true);
			cbService2.setChecked(false);
			cbService3.setChecked(false);
			cbService4.setChecked(false);
			cbService5.setChecked(false);
			break;
		case 2:
			cbService1.setChecked(true);
			cbService2.setChecked(true);
			cbService3.setChecked(false);
			cbService4.setChecked(false);
			cbService5.setChecked(false);
			break;
		case 3:
			cbService1.setChecked(true);
			cbService2.setChecked(true);
			cbService3.setChecked(true);
			cbService4.setChecked(false);
			cbService5.setChecked(false);
			break;
		case 4:
			cbService1.setChecked(true);
			cbService2.setChecked(true);
			cbService3.setChecked(true);
			cbService4.setChecked(true);
			cbService5.setChecked(false);
			break;
		case 5:
			cbService1.setChecked(true);
			cbService2.setChecked(true);
			cbService3.setChecked(true);
			cbService4.setChecked(true);
			cbService5.setChecked(true);
			break;
		}
		
	}
	/**
	 * Created as a field on the UI thread, so messages posted by the utility classes are handled
	 * there and may touch views. An exception in any branch is caught and only printed.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				switch (msg.what) {
				case 24:
					// Branch 24 carries the loaded order. Its detail list becomes the adapter's
					// data, and building that adapter also sizes foodPraises.
					getOneOrderAndDetailMsg = data.getString("getOneOrderAndDetailMsg");
					BuyHistoryData = (BuyHistory) data.getSerializable("BuyHistoryData");
					orderEntityList = BuyHistoryData.getOrder_detial();
					orderValuationAdapter = new OrderValuationAdapter(OrderValuationActivity.this, orderEntityList);
					lvOrderValuation.setAdapter(orderValuationAdapter);
					Log.i("jn", "getOneOrderAndDetailMsg："+getOneOrderAndDetailMsg);
					Log.i("jn", "BuyHistoryData="+BuyHistoryData);
					Log.i("jn", "orderEntityList="+orderEntityList);
					Toast.makeText(OrderValuationActivity.this, getOneOrderAndDetailMsg, Toast.LENGTH_SHORT).show();
					break;
				case 37:
					// Branch 37 re-enables commit so the user can try again.
					btnValuationCommit.setEnabled(true);
					Toast.makeText(OrderValuationActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
					break;	
				case 36:
					boolean InsertValuationSuccess = data.getBoolean("success");//获取评论反馈的信息
					insertValuationAndDetialMsg = data.getString("insertValuationAndDetialMsg");//获取评论反馈的结果都是成功还是失败
					// A successful insert closes the page; otherwise commit is re-enabled and the
					// server's message is shown.
					if(InsertValuationSuccess){
						Toast.makeText(OrderValuationActivity.this, insertValuationAndDetialMsg, Toast.LENGTH_SHORT).show();
						finish();
					}else{
						btnValuationCommit.setEnabled(true);
						Toast.makeText(OrderValuationActivity.this, insertValuationAndDetialMsg, Toast.LENGTH_SHORT).show();
					}
					break;	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Binds each OrderEntity to a row holding the dish name and a good/bad radio pair, and records
	 * the choice into the activity's foodPraises at the row's position.
	 */
	class OrderValuationAdapter extends BaseAdapter {
		private List<OrderEntity> orderEntityList;
		private LayoutInflater inflater;// 它的作用类似于findViewById(),但是它是定位xml的
		public OrderValuationAdapter(Context context,List<OrderEntity> orderEntityList) {
			this.orderEntityList = orderEntityList;
			this.inflater = LayoutInflater.from(context);
			// Reallocates foodPraises to match the list length, so every dish starts at 0, the
			// same value a "good" choice stores.
			foodPraises = new int[orderEntityList.size()];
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
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Log.i("jn", "数组Array="+Arrays.toString(foodPraises));
			final ViewHolder holder;
			final OrderEntity orderEntity = orderEntityList.get(position);
			// Inflates a row only when no recycled view is offered; otherwise the holder saved in
			// the view's tag gives the existing widgets.
			if (convertView == null) {
				holder = new ViewHolder();
				// 将订单评价界面进行填充
				convertView = inflater.inflate(R.layout.order_valuation_item, null);
				// 给holder的变量赋值
				holder.FoodName = (TextView) convertView.findViewById(R.id.tv_order_valuation_food_name);
				holder.cbGood = (RadioButton)convertView.findViewById(R.id.rb_valuation_good);
				holder.cbBad = (RadioButton)convertView.findViewById(R.id.rb_valuation_bad);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.FoodName.setText(orderEntity.getFNAME());
			// Listeners are replaced on every call, so a click on a recycled row writes to the
			// index of the dish now shown, not to the index of the row it was first built for.
			holder.cbGood.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(holder.cbGood.isChecked()){
						// Good stores 0 and bad stores 1; these values are sent as the praise
						// parameters.
						foodPraises[position]=0;
						Log.i("jn", "数组更新Array="+Arrays.toString(foodPraises));
					}
				}
			});
			holder.cbBad.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(holder.cbBad.isChecked()){
						foodPraises[position]=1;
						Log.i("jn", "数组更新Array="+Arrays.toString(foodPraises));
					}
				}
			});
			return convertView;
		}

		class ViewHolder {// 相当于临时定义的变量
			TextView FoodName;
			RadioButton cbGood,cbBad;
		}
	}
	/**
	 * Service and food star counts, shared by onClick, the two bar-drawing methods and the commit
	 * URL.
	 */
	int ServicePosition = 1;
	int FoodPosition = 1;
	/**
	 * Called from onCreate before any request, so the commit URL carries the stored user id.
	 */
	public void getSharedPreferences() {
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		UID = sp.getInt("UID", 0);
	}
}
