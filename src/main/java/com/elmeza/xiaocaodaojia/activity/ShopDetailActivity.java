/*
 * Shop detail page with a header image inside an ObservableScrollView and a two-page ViewPager
 * below two buttons. Once the first layout pass has measured the image, it records how far the
 * view can scroll before the image passes under the head bar, and only then starts listening to
 * scrolls, which fade the head bar from transparent to black. The buttons and the pager stay in
 * sync: a tap selects its button and moves the pager, and a page change selects the matching
 * button.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.adapter.ShopDetailInnerPagerAdapter;
import com.elmeza.xiaocaodaojia.widget.ObservableScrollView;

/**
 * 商家单页面
 * 
 */
public class ShopDetailActivity extends FragmentActivity implements
		ObservableScrollView.ScrollViewListener, ViewPager.OnPageChangeListener,
		View.OnClickListener {

	/**
	 * Scroll distance over which the head bar fades: image height minus head height, set in the
	 * first global layout.
	 */
	private int height;

	private View layoutHead;

	private ImageView imageView;

	private ObservableScrollView scrollView;

	private Button btnShopDetailOrder;

	private Button btnShopDetailComment;

	private ViewPager vpShopDetailContainer;

	private FragmentPagerAdapter fragmentPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail);
		initView();
		setviews();
	}

	private void setviews() {
		btnShopDetailOrder = (Button) findViewById(R.id.btn_shop_detail_order);
		btnShopDetailComment = (Button) findViewById(R.id.btn_shop_detail_comment);
		vpShopDetailContainer = (ViewPager) findViewById(R.id.vp_shop_detail);

		// Pages 0 and 1 of this adapter match the order and comment buttons in onPageSelected and
		// onClick.
		fragmentPagerAdapter = new ShopDetailInnerPagerAdapter(
				getSupportFragmentManager(), 0, 1);
		vpShopDetailContainer.setAdapter(fragmentPagerAdapter);
		vpShopDetailContainer.addOnPageChangeListener(this);

		btnShopDetailOrder.setOnClickListener(this);
		btnShopDetailComment.setOnClickListener(this);

		setButtonSelected(btnShopDetailOrder);
	}

	/**
	 * Clears both buttons before selecting the given one, so exactly one appears selected.
	 */
	private void setButtonSelected(View view) {
		btnShopDetailOrder.setSelected(false);
		btnShopDetailComment.setSelected(false);
		view.setSelected(true);

	}

	private void initView() {
		layoutHead = findViewById(R.id.view_head);
		imageView = (ImageView) findViewById(R.id.iv_shop_detail);
		scrollView = (ObservableScrollView) findViewById(R.id.osv_shop_detail);
		ViewTreeObserver vto = imageView.getViewTreeObserver();
		// View heights are zero before layout, so they are read in the first global layout; the
		// listener removes itself so height is computed once and the scroll listener is attached
		// once.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				imageView.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
				height = imageView.getHeight() - layoutHead.getHeight();

				imageView.getWidth();
				scrollView.setScrollViewListener(ShopDetailActivity.this);
			}
		});
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// Alpha rises linearly with the scroll, e.g. height 400 and y 200 give scale 0.5 and alpha
		// 127.5, cast to 127; past height the last color set stays.
		if (y <= height && y >= 0) {
			float scale = (float) y / height;
			float alpha = 255 * scale;
			layoutHead.setBackgroundColor(Color.argb((int) alpha, 0, 0, 0));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// 页面切换时同步顶部按钮的选中状态
	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			setButtonSelected(btnShopDetailOrder);
			break;
		case 1:
			setButtonSelected(btnShopDetailComment);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		// Any other id falls through with position 0 and moves the pager to the first page.
		int position = 0;
		switch (v.getId()) {
		case R.id.btn_shop_detail_order:
			position = 0;
			setButtonSelected(btnShopDetailOrder);
			break;

		case R.id.btn_shop_detail_comment:
			position = 1;
			setButtonSelected(btnShopDetailComment);
			break;
		}
		// When the page changes this also triggers onPageSelected, which selects the same button
		// again.
		vpShopDetailContainer.setCurrentItem(position);
	}
}
