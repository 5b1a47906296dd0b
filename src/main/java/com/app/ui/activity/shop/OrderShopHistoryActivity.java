/*
 * Lists the user's orders in six tabs, each an OrderHistoryListFragment given its own status code,
 * paged by a ViewPager linked to a sliding tab bar. The "type" extra picks the starting tab by
 * index. The fragment list is kept so that callbacks can reload a tab by position: a sign-off
 * reloads tab 3 and the goOrderDetail override reloads tab 0.
 */
package com.app.ui.activity.shop;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.shop.OrderHistoryListFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.runjia.dingdang.R;

import java.util.ArrayList;

public class OrderShopHistoryActivity extends BaseActivity<String> {
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    private ArrayList<Fragment> mFragment;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSlidingTabLayout = findView(R.id.comment_slidtab_id);
        mViewPager = findView(R.id.comment_page_id);
        initViewpager();
    }

    private void initViewpager() {
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager());
        mFragment = new ArrayList<>();
        String[] str = {"待支付", "待发货", "待签收", "已签收", "已完成", "已关闭"};
        OrderHistoryListFragment fragment = new OrderHistoryListFragment();
        OrderHistoryListFragment fragment1 = new OrderHistoryListFragment();
        OrderHistoryListFragment fragment2 = new OrderHistoryListFragment();
        OrderHistoryListFragment fragment3 = new OrderHistoryListFragment();
        OrderHistoryListFragment fragment4 = new OrderHistoryListFragment();
        OrderHistoryListFragment fragment5 = new OrderHistoryListFragment();

        // Tab index and status code differ after the first two tabs: tab 2 (待签收) sends "3", tab 3
        // sends "4", tab 4 sends "5" and the last tab (已关闭) sends "-1"; code "2" is not used.
        fragment.setmRequestType("0");
        fragment1.setmRequestType("1");
        fragment2.setmRequestType("3");
        fragment3.setmRequestType("4");
        fragment4.setmRequestType("5");
        fragment5.setmRequestType("-1");

        mFragment.add(fragment);
        mFragment.add(fragment1);
        mFragment.add(fragment2);
        mFragment.add(fragment3);
        mFragment.add(fragment4);
        mFragment.add(fragment5);

        // The fragment list order must match the title array, since the tab bar pairs them by
        // position.
        mNewsFragmentStatePagerAdapter.setData(mFragment);


        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager, str);
        // The extra is a tab index from 0 to 5, not a status code; for example, 2 opens 待签收.
        mViewPager.setCurrentItem(getIntent().getIntExtra("type", 0));
    }

    /**
     * Reloads tab 3 (已签收). The index is hard-coded, so it must follow any change to the tab order.
     */
    public void singSuccessCall() {
        ((OrderHistoryListFragment) mFragment.get(3)).emptyLayoutClick();
    }

    /**
     * Ignores its arguments and reloads only the first (待支付) tab.
     */
    @Override
    protected void goOrderDetail(long order_id, int types, int mTypesImp) {
        ((OrderHistoryListFragment) mFragment.get(0)).emptyLayoutClick();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_comment_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的订单";
    }
}
