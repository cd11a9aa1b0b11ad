/*
 * Main screen that hosts three fragment pages in a ViewPager and a user menu that can be shown or
 * hidden. The tab radio buttons and the pager stay in sync both ways: a tab click sets the page,
 * and a page change checks the matching tab. Login state and profile fields are read from the
 * config preferences in every onResume, so the menu reflects a login or logout done on another
 * page once the user returns. Menu entries that need an account go through startLoginFirst, which
 * sends a logged-out user to the login page instead.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.fragment.MSCFragment;
import com.elmeza.xiaocaodaojia.fragment.MSDPFragment;
import com.elmeza.xiaocaodaojia.fragment.TJZJFragment;
import com.elmeza.xiaocaodaojia.model.RoundImageView;

/**
 * 主界面：美食城、推荐专辑、美食点评三个页面和用户菜单
 */
public class MainFragmentActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager vpContainer;
    private RadioButton btnMSC, btnTJZJ, btnMSDP;
    private ImageView ivInfo;//打开用户菜单
    private ImageButton ibSearch;
    private View rlMenuBody;//用户菜单
    private RoundImageView ivUserPhoto;
    private TextView tvUserLogin, tvUserName, tvUserPhone;
    private TextView tvAddress, tvBuyHistory, tvDianping, tvService, tvSetting;
    /**
     * xUtils loader that fetches the avatar from UIMG_URL into ivUserPhoto.
     */
    private BitmapUtils bitmapUtils;

    /**
     * Refreshed from preferences in onResume; startLoginFirst relies on this value.
     */
    private boolean isLogin;
    private String NICKNAME, PHONE, UIMG_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bitmapUtils = new BitmapUtils(this);
        setViews();
    }

    private void setViews() {
        vpContainer = (ViewPager) findViewById(R.id.vp_container);
        btnMSC = (RadioButton) findViewById(R.id.btn_tab_menu_MSC);
        btnTJZJ = (RadioButton) findViewById(R.id.btn_tab_menu_TJZJ);
        btnMSDP = (RadioButton) findViewById(R.id.btn_tab_menu_MSDP);
        ivInfo = (ImageView) findViewById(R.id.iv_info);
        ibSearch = (ImageButton) findViewById(R.id.ib_search);
        rlMenuBody = findViewById(R.id.rl_menu_body);
        ivUserPhoto = (RoundImageView) findViewById(R.id.iv_menu_user_photo);
        tvUserLogin = (TextView) findViewById(R.id.tv_menu_user_login);
        tvUserName = (TextView) findViewById(R.id.tv_menu_user_name);
        tvUserPhone = (TextView) findViewById(R.id.tv_menu_user_phone);
        tvAddress = (TextView) findViewById(R.id.tv_menu_address);
        tvBuyHistory = (TextView) findViewById(R.id.tv_menu_buy_history);
        tvDianping = (TextView) findViewById(R.id.tv_menu_dianping);
        tvService = (TextView) findViewById(R.id.tv_menu_service);
        tvSetting = (TextView) findViewById(R.id.tv_menu_setting);

        // Positions 1 and 2 get their own fragments; 0 and any other position fall to the default.
        vpContainer.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 1:
                        return new TJZJFragment();
                    case 2:
                        return new MSDPFragment();
                    default:
                        return new MSCFragment();
                }
            }

            @Override
            public int getCount() {
                // Must match the three tabs handled in onClick and onPageSelected.
                return 3;
            }
        });
        // Keeps the tabs checked as the user swipes.
        vpContainer.addOnPageChangeListener(this);
        // The pager opens on page 0, so its tab is checked by hand here.
        btnMSC.setChecked(true);

        btnMSC.setOnClickListener(this);
        btnTJZJ.setOnClickListener(this);
        btnMSDP.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        tvUserLogin.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvBuyHistory.setOnClickListener(this);
        tvDianping.setOnClickListener(this);
        tvService.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //回到主界面时按config刷新用户菜单
        getSharedPreferences();
        if (isLogin) {
            tvUserLogin.setVisibility(View.GONE);
            tvUserName.setVisibility(View.VISIBLE);
            tvUserPhone.setVisibility(View.VISIBLE);
            tvUserName.setText(NICKNAME);
            tvUserPhone.setText(PHONE);
            // Loads the avatar from its URL without blocking the UI thread.
            bitmapUtils.display(ivUserPhoto, UIMG_URL);
        } else {
            tvUserLogin.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.GONE);
            tvUserPhone.setVisibility(View.GONE);
            // Replaces any avatar left from an earlier login.
            ivUserPhoto.setImageResource(R.drawable.ic_people_info);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tab_menu_MSC:
                vpContainer.setCurrentItem(0);
                break;
            case R.id.btn_tab_menu_TJZJ:
                vpContainer.setCurrentItem(1);
                break;
            case R.id.btn_tab_menu_MSDP:
                vpContainer.setCurrentItem(2);
                break;
            case R.id.iv_info://显示或隐藏用户菜单
                // Switches between visible and gone on each tap.
                rlMenuBody.setVisibility(rlMenuBody.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ib_search:
                Intent intent = new Intent(this, SearchActivity.class);
                // Passes limit 0 to the search page.
                intent.putExtra("limit", 0);
                startActivity(intent);
                break;
            case R.id.tv_menu_user_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.tv_menu_address:
                // The address, history and review entries all need login, checked at tap time.
                startLoginFirst(DeliveryAddressActivity.class);
                break;
            case R.id.tv_menu_buy_history:
                startLoginFirst(BuyHistoryActivity.class);
                break;
            case R.id.tv_menu_dianping:
                startLoginFirst(MyMSDPActivity.class);
                break;
            case R.id.tv_menu_service:
                startActivity(new Intent(this, ServiceCenterActivity.class));
                break;
            case R.id.tv_menu_setting:
                startActivity(new Intent(this, SettingCenterActivity.class));
                break;
        }
    }

    /**
     * 需要登录的页面，未登录时先去登录
     */
    private void startLoginFirst(Class<?> cls) {
        // isLogin holds the value read at the last onResume.
        if (isLogin) {
            startActivity(new Intent(this, cls));
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                // Also runs when a tab click moved the page, which just re-checks the same button.
                btnMSC.setChecked(true);
                break;
            case 1:
                btnTJZJ.setChecked(true);
                break;
            case 2:
                btnMSDP.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void getSharedPreferences() {
        SharedPreferences sharedPreferences_read = getSharedPreferences("config", MODE_PRIVATE);
        isLogin = sharedPreferences_read.getBoolean("isLogin", false);
        // Profile fields default to null when absent; they are shown only when isLogin is true.
        NICKNAME = sharedPreferences_read.getString("NICKNAME", null);
        PHONE = sharedPreferences_read.getString("PHONE", null);
        UIMG_URL = sharedPreferences_read.getString("UIMG_URL", null);
    }
}
