/*
 * Supplies the two pages of a shop's detail pager: page 0 is an OrderFragment and page 1 a
 * CommentFragment. Both pages get the shop ID under "SID" and a "limit" argument. That argument is
 * 0 when the constructor's limit was 0 and 1 for any other value, so the pages only ever see 0 or
 * 1.
 */
package com.elmeza.xiaocaodaojia.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.elmeza.xiaocaodaojia.fragment.CommentFragment;
import com.elmeza.xiaocaodaojia.fragment.OrderFragment;

/**
 * 商家详情页内部的viewPager的适配器
 */
public class ShopDetailInnerPagerAdapter extends FragmentPagerAdapter {

    /**
     * Any nonzero value reaches the pages as 1.
     */
    private int limit = 0;
    /**
     * The default of 1 is always overwritten by the constructor.
     */
    private int SID = 1;//商家ID

    public ShopDetailInnerPagerAdapter(FragmentManager fm, int limit, int SID) {
        super(fm);
        this.limit = limit;
        this.SID = SID;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for positions other than 0 and 1.
        Fragment fragment = null;
        switch (position) {
            case 0:

                // Both branches build the same fragment and differ only in the stored limit, e.g.
                // a limit of 5 reaches the fragment as 1 and a limit of -2 also as 1.
                if (this.limit == 0) {
                    fragment = new OrderFragment();
                    Bundle bundle0 = new Bundle();
                    bundle0.putInt("limit", 0);
                    bundle0.putInt("SID", SID);
                    fragment.setArguments(bundle0);
                } else {
                    fragment = new OrderFragment();
                    Bundle bundle0 = new Bundle();
                    bundle0.putInt("limit", 1);
                    bundle0.putInt("SID", SID);
                    fragment.setArguments(bundle0);
                }
                break;
            case 1:
                if (this.limit == 0) {
                    fragment = new CommentFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("limit", 0);
                    bundle1.putInt("SID", SID);
                    fragment.setArguments(bundle1);
                } else {
                    fragment = new CommentFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("limit", 1);
                    bundle1.putInt("SID", SID);
                    fragment.setArguments(bundle1);
                }
                break;
        }
        Log.d("rr", "getItem(), fragment -> " + fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem.
        return 2;
    }
}
