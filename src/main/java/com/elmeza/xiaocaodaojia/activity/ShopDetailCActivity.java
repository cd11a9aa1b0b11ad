/*
 * Shows one shop's details. onCreate reads limit and SID from the launching intent, starts a fetch
 * through GetHttpDataUtils, and wires the header, two tab buttons and a two-page ViewPager in
 * setviews. Fetch results come back as messages to handler, which fills the header text, image and
 * video link from the ShopEntity in the message bundle. limit picks one of two header variants and
 * is also passed to the pager adapter. onRestart repeats both the fetch and the view setup. The
 * buttons and the pager keep each other in step through onClick and onPageSelected, and the share
 * button opens a share panel whose outcome reaches umShareListener.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.adapter.ShopDetailInnerPagerAdapter;
import com.elmeza.xiaocaodaojia.entity.ShopEntity;
import com.elmeza.xiaocaodaojia.model.Defaultcontent;
import com.elmeza.xiaocaodaojia.model.RoundImageView;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShopDetailCActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * handler reads these from msg.what. MSC_OK carries the shop in the message bundle under
	 * "shopData".
	 */
	public static final int MSC_OK = 1; // 获取数据结果
	public static final int MSC_ERROR = 2; // 获取数据错误

	/**
	 * Replaced on every MSC_OK message. The video click listener reads it only when clicked, so
	 * the latest fetch wins.
	 */
	public ShopEntity shopEntity;
	/**
	 * Set to the most recently created instance in onCreate and cleared when that instance is
	 * destroyed.
	 */
	public static ShopDetailCActivity instance = null;

	private Button btnShopDetailCOrder, btnShopDetailCComment;
	private ViewPager vpShopDetailCContainer;
	private FragmentPagerAdapter fragmentPagerAdapter;

	private boolean isLogin;
	
	private ImageButton ibBack, ibShare;
	
	private int UID; // 用户的UID
	/**
	 * Header variant. 0 shows start price, freight and delivery time; 1 shows fixed pre-order text
	 * and hides freight and time. onCreate overwrites this and SID from the intent extras.
	 */
	private int limit = 0;
	private int SID = 1;
	private String url = null;

	private TextView tvShopName;
	private TextView tvShopStartPrice;
	private TextView tvShopFreight;
	private TextView tvShopInfo;
	private TextView tvShopTime;
	private TextView tvMedia;
	
	private LinearLayout llShopDetailCTop;

	private RoundImageView rivImage;

	// bitmap utils
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig bitmapDisplayConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail_c);
		instance = this;

		Intent i = getIntent();
		Bundle bundle = getIntent().getExtras();
		limit = bundle.getInt("limit");
		SID = bundle.getInt("SID");
		
		// 初始化图片框架
		bitmapUtils = new BitmapUtils(this);
		// The same drawable is shown while the shop image loads and when loading fails.
		bitmapDisplayConfig = new BitmapDisplayConfig();
		bitmapDisplayConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_shop_detail)); // 设置默认显示的图片资源
		bitmapDisplayConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.ic_shop_detail)); // 设置加载失败时显示的图片资源
		
		// Replies go to handler, which fills the views that setviews looks up. A message handled
		// on the main looper runs only after onCreate returns.
		GetHttpDataUtils.getOneShopFoodInfo(handler, SID);
		setviews();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to the screen fetches the shop again and rebuilds the pager with a new
		// adapter.
		GetHttpDataUtils.getOneShopFoodInfo(handler, SID);
		setviews();
	}

	private void setviews() {
		btnShopDetailCOrder = (Button) findViewById(R.id.btn_shop_detail_c_order);
		btnShopDetailCComment = (Button) findViewById(R.id.btn_shop_detail_c_comment);
		vpShopDetailCContainer = (ViewPager) findViewById(R.id.vp_shop_detail_c);
		
		llShopDetailCTop = (LinearLayout)findViewById(R.id.ll_shop_detail_c_header);
		
		rivImage = (RoundImageView) findViewById(R.id.iv_shop_detail_c);
		
		tvShopName = (TextView) findViewById(R.id.tv_shop_mame);
		tvShopStartPrice = (TextView) findViewById(R.id.tv_shop_detail_c_start_price);
		tvShopFreight = (TextView) findViewById(R.id.tv_shop_detail_c_add_price);
		tvShopInfo = (TextView) findViewById(R.id.tv_shop_detail_c_info);
		tvShopTime = (TextView) findViewById(R.id.tv_shop_detail_c_send_time);
		tvMedia = (TextView) findViewById(R.id.tv_shop_detail_c_media);
		
		// Applies the limit 1 header at once, before any data arrives. The handler repeats the
		// same changes on each successful fetch.
		if(limit==1)
		{
			llShopDetailCTop.setBackground(getResources().getDrawable(R.drawable.bg_shop_detail_c_header_xlqg));
			tvShopStartPrice.setText("预定商品不限，团购商品20份起送");
			tvShopFreight.setVisibility(View.GONE);
			tvShopTime.setVisibility(View.GONE);
		}

		ibBack = (ImageButton)findViewById(R.id.ib_back);
		ibShare = (ImageButton)findViewById(R.id.ib_share);
		
		ibBack.setOnClickListener(this);
		ibShare.setOnClickListener(this);


		// Only 0 and 1 create an adapter. Any other limit leaves fragmentPagerAdapter as it was,
		// which is null on first creation.
		if (limit == 0) {
			fragmentPagerAdapter = new ShopDetailInnerPagerAdapter(getSupportFragmentManager(), 0, SID);
		} else if (limit == 1) {
			fragmentPagerAdapter = new ShopDetailInnerPagerAdapter(getSupportFragmentManager(), 1, SID);
		}
		vpShopDetailCContainer.setAdapter(fragmentPagerAdapter);
		vpShopDetailCContainer.removeOnPageChangeListener(this); // onRestart comes here again
		vpShopDetailCContainer.addOnPageChangeListener(this);
		btnShopDetailCOrder.setOnClickListener(this);
		btnShopDetailCComment.setOnClickListener(this);

		// Page 0 is the order tab, so this matches the pager's starting page.
		setButtonSelected(btnShopDetailCOrder);
	}

	/**
	 * Clears both buttons before selecting one, so exactly one tab looks selected.
	 */
	private void setButtonSelected(View view) {
		btnShopDetailCOrder.setSelected(false);
		btnShopDetailCComment.setSelected(false);
		view.setSelected(true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the buttons in step with swipes. Pages other than 0 and 1 change nothing.
		switch (position) {
			case 0:
				setButtonSelected(btnShopDetailCOrder);
				break;
			case 1:
				setButtonSelected(btnShopDetailCComment);
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		// Every case reaches setCurrentItem below. With this default, back, share and unknown ids
		// also move the pager to page 0.
		int position = 0;
		switch (v.getId()) {
			case R.id.ib_back:
				finish();
				break;
			case R.id.ib_share:
				Log.i("jn", "分享");
				//友盟代码
				new ShareAction(ShopDetailCActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
						.withTitle(Defaultcontent.title)
						.withText(Defaultcontent.text)
						.withMedia(new UMImage(ShopDetailCActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher)))
						.withTargetUrl("http://app-share.example/app/share.html")
						.setCallback(umShareListener)
						.open();

				break;
			case R.id.btn_shop_detail_c_order:
				position = 0;
				setButtonSelected(btnShopDetailCOrder);
				break;
			case R.id.btn_shop_detail_c_comment:
				position = 1;
				setButtonSelected(btnShopDetailCComment);
				break;
			default:
				break;
		}

		vpShopDetailCContainer.setCurrentItem(position);
	}

	//友盟代码
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);
			// Compares the enum constant's name so a favorite on that platform gets different
			// wording from an ordinary share.
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				Toast.makeText(ShopDetailCActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ShopDetailCActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(ShopDetailCActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(ShopDetailCActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Loads the login flag and UID from the private "config" preferences, defaulting to false and
	 * 0 when absent.
	 */
	public void getSharedPreferences() {
		SharedPreferences sharedPreferences_read = getSharedPreferences("config", MODE_PRIVATE);
		isLogin = sharedPreferences_read.getBoolean("isLogin", false);
		UID = sharedPreferences_read.getInt("UID", 0);
	}

	/**
	 * Built as a field with the no-argument constructor, so it is bound to the looper of the
	 * thread that creates the activity. handleMessage runs there, where views may be changed.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Any exception while filling the views, such as a missing "shopData" entry, is
			// printed and the failure toast shown. The views then keep what they showed before.
			try{
				//先定义一个Bundle接受数据
				Bundle b;
				b = msg.getData();
				switch (msg.what) {
					case MSC_OK:
						shopEntity = (ShopEntity) b.get("shopData");
						Log.i("jn","商家的视频地址"+shopEntity.getVIDEO_URL());
						
						tvMedia.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Only a URL ending in mp4, Mp4 or MP4 opens MediaActivity.
								// Another casing such as mP4, or any other format, gives the
								// centered no-video toast.
								if(shopEntity.getVIDEO_URL().endsWith("mp4")||shopEntity.getVIDEO_URL().endsWith("Mp4")||shopEntity.getVIDEO_URL().endsWith("MP4"))
								{
									Intent intent = new Intent(ShopDetailCActivity.this, MediaActivity.class);
									intent.putExtra("VIDEO_URL", shopEntity.getVIDEO_URL());
									startActivity(intent);
								}
								else
								{
									Toast toast = Toast.makeText(getApplicationContext(), "该商家暂无视频", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							}
						});
						
						
						tvShopName.setText("  "+shopEntity.getSNAME());
						// For limit 0 the start-price field shows the base freight within three
						// kilometres. Otherwise it repeats the limit 1 header from setviews.
						if(limit==0)
							tvShopStartPrice.setText("3公里以内"+shopEntity.getFREIGHT()+"元");
						else
						{
							tvShopStartPrice.setText("预定商品不限，团购商品20份起送。");
							tvShopFreight.setVisibility(View.GONE);
							tvShopTime.setVisibility(View.GONE);
						}
						// Set for both variants, but the view stays hidden when limit is not 0.
						tvShopFreight.setText("超出一公里加"+shopEntity.getFREIGHT_MORE()+"元");
						bitmapUtils.display(rivImage, shopEntity.getSIMG_URL(), bitmapDisplayConfig);
						// Notes over 18 characters are cut to 16 plus an ellipsis, so a
						// 20-character note shows its first 16 characters and "…". Notes of 17 or
						// 18 characters are shown whole.
						if (shopEntity.getSNOTE().length() > 18) {
							tvShopInfo.setText(shopEntity.getSNOTE().substring(0, 16) + "…");
						} else {
							tvShopInfo.setText(shopEntity.getSNOTE());
						}
						Log.i("jn", "shopEntity：" + shopEntity.toString());
						break;
	
					case MSC_ERROR:
						Toast.makeText(ShopDetailCActivity.this, "数据获取失败，请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
						break;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(ShopDetailCActivity.this, "数据获取失败，请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check keeps a newer instance's reference when an older instance is destroyed after
		// the newer one's onCreate.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the share library so it can finish share flows that return
		// through an activity result.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		Log.d("result", "onActivityResult");
	}
}
