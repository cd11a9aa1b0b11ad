/*
 * Supplies the two pages of an order's detail pager: page 0 is an OrderDetailFragment and page 1
 * an OrderStatusFragment. Each page gets the same order number under the "ORDER_NUMBER" argument
 * key. The number is fixed at construction and read whenever the FragmentManager asks getItem to
 * create a page.
 */
package com.elmeza.xiaocaodaojia.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.elmeza.xiaocaodaojia.fragment.OrderDetailFragment;
import com.elmeza.xiaocaodaojia.fragment.OrderStatusFragment;

/**
 * 订单详情页内部的viewPager适配器
 */
public class OrderDetailInnerPagerAdapter extends FragmentPagerAdapter {

    private String ORDER_NUMBER = null;

    public OrderDetailInnerPagerAdapter(FragmentManager fm, String ORDER_NUMBER) {
        super(fm);
        this.ORDER_NUMBER = ORDER_NUMBER;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new OrderDetailFragment();
                Bundle bundle0 = new Bundle();
                bundle0.putString("ORDER_NUMBER", ORDER_NUMBER);//传递订单号
                fragment.setArguments(bundle0);
                break;
            case 1:
                fragment = new OrderStatusFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("ORDER_NUMBER", ORDER_NUMBER);//传递订单号
                fragment.setArguments(bundle1);
                break;
        }
        Log.d("rr", "getItem(), fragment -> " + fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem; a larger count would reach positions for which
        // getItem returns null.
        return 2;
    }
}
