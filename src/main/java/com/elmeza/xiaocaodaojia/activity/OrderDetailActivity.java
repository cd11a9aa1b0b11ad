/*
 * Shows one order in a two-page ViewPager, with two buttons acting as tabs above it. The order
 * number comes from the launching intent and is handed to the pager adapter. Button clicks move
 * the pager and swipes reselect the matching button, with setButtonSelected keeping one of the two
 * marked.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.adapter.OrderDetailInnerPagerAdapter;

public class OrderDetailActivity extends FragmentActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {

    private ImageButton ibBack;
    private Button btnDetail;
    private Button btnStatus;
    private ViewPager vpContainer;

    private FragmentPagerAdapter fragmentPagerAdapter;
    private String ORDER_NUMBER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        getIntent();
        // The activity must be started with extras containing ORDER_NUMBER. getExtras() returns
        // null for an intent with no extras, and the getString call on it would then throw.
        ORDER_NUMBER = getIntent().getExtras().getString("ORDER_NUMBER");

        Log.i("jn","获得的订单号为"+ORDER_NUMBER);

        setViews();

    }
    private void setViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        btnDetail = (Button) findViewById(R.id.btn_order_detail_detail);
        btnStatus = (Button) findViewById(R.id.btn_order_detail_status);
        vpContainer = (ViewPager) findViewById(R.id.vp_order_detail);
        // ORDER_NUMBER has to be read before this line, because the adapter receives it when it is
        // constructed.
        fragmentPagerAdapter = new OrderDetailInnerPagerAdapter(getSupportFragmentManager(),ORDER_NUMBER);
        vpContainer.setAdapter(fragmentPagerAdapter);
        vpContainer.addOnPageChangeListener(this);
        ibBack.setOnClickListener(this);
        btnDetail.setOnClickListener(this);
        btnStatus.setOnClickListener(this);
        // Marks the first tab at start, matching the pager's initial page 0.
        setButtonSelected(btnDetail);
    }

    /**
     * Clears both buttons and then selects the given one, so either button passed in ends up as
     * the only selected one.
     */
    private void setButtonSelected(View view) {
        btnDetail.setSelected(false);
        btnStatus.setSelected(false);
        view.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        int position = 0;
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_order_detail_detail:
                position=0;
                setButtonSelected(btnDetail);
                break;
            case R.id.btn_order_detail_status:
                position=1;
                setButtonSelected(btnStatus);
                break;
            default:
                break;
        }
        // Page 0 is the detail page and page 1 the status page. setCurrentItem also fires
        // onPageSelected when the page changes, which selects the same button again.
        vpContainer.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch(position){
        case 0:
            setButtonSelected(btnDetail);
            break;
        case 1:
            setButtonSelected(btnStatus);
            break;
        }
    }


}
