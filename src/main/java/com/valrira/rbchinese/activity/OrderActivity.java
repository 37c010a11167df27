/*
 * Shows the user's orders in five pager tabs, one OrderFragment for each type from 0 to 4, titled
 * from arr_order_titles. The activity is the fragments' OrderActionListener, and each of its four
 * callbacks (cancel, delete, buy again, cancel refund) calls refreshOrders, which reloads every
 * tab. All pages are kept alive so that each of them can reload.
 */
package com.valrira.rbchinese.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.valrira.rbchinese.R;
import com.valrira.rbchinese.adapter.TabPagerAdapter;
import com.valrira.rbchinese.fragment.OrderFragment;
import com.valrira.rbchinese.view.TabLayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：全部、待付款、已付款、已取消、退款
 */
public class OrderActivity extends FragmentActivity implements OrderFragment.OrderActionListener {
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        // Types 0 to 4 give five pages. arr_order_titles must hold at least five entries, or
        // getPageTitle reads past the array.
        for (int type = 0; type <= 4; type++) {
            fragments.add(OrderFragment.newInstance(type));
        }
        ViewPager viewPager = findViewById(R.id.vp_tabs);
        // Every page stays, so that each can reload after an action on any of them.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments,
                getResources().getStringArray(R.array.arr_order_titles)));
        ((TabLayout) findViewById(R.id.tl_tabs)).setupWithViewPager(viewPager);
    }

    /**
     * The cast holds because onCreate fills the list only with OrderFragment instances.
     */
    private void refreshOrders() {
        for (Fragment fragment : fragments) {
            ((OrderFragment) fragment).refreshData();
        }
    }

    @Override
    public void onOrderCancelled() {
        refreshOrders();
    }

    @Override
    public void onOrderDeleted() {
        refreshOrders();
    }

    @Override
    public void onOrderBought() {
        refreshOrders();
    }

    @Override
    public void onRefundCancelled() {
        refreshOrders();
    }
}
