/*
 * Shows the user's VIP cards on two pages of a pager with swiping turned off. Both pages are
 * DingDangVipListFragment instances, the first with type 1 and the second with type 2. The click1
 * and click2 tabs switch pages and swap their text colours. The activity stays registered with
 * EventBus from creation to destruction, and event type 1011 refreshes the first page.
 */
package com.app.ui.activity.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.vip.DingDangVipListFragment;
import com.app.ui.view.NoScrollViewPager;
import com.app.utils.AppConstant;
import com.runjia.dingdang.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UserVipMainActivity extends BaseActivity<String> {

    private NoScrollViewPager mNoScrollViewPager;

    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;

    private ArrayList<Fragment> mFragments;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy, and EventBus calls
        // onEventMainThread only while the activity is registered.
        EventBus.getDefault().register(this);
        mNoScrollViewPager = findView(R.id.page_id);
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager());
        // With swiping off, page changes come only from the tab clicks handled in click.
        mNoScrollViewPager.setNoScroll(true);
        DingDangVipListFragment vipListFragment = new DingDangVipListFragment();
        DingDangVipListFragment mshouyifragment = new DingDangVipListFragment();
        vipListFragment.setType(1);
        mshouyifragment.setType(2);
        // List order fixes the page index: index 0 is the type 1 list and index 1 is the type 2
        // list, which click and onEventMainThread rely on.
        mFragments = new ArrayList<Fragment>();
        mFragments.add(vipListFragment);
        mFragments.add(mshouyifragment);
        mNewsFragmentStatePagerAdapter.setData(mFragments);
        mNoScrollViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            // Each tab case colours the chosen label main_app_color and the other c_12, then moves
            // the pager to the matching page.
            case R.id.click1:
                ((TextView) findView(R.id.click1)).setTextColor(ContextCompat.getColor(this, R.color.main_app_color));
                ((TextView) findView(R.id.click2)).setTextColor(ContextCompat.getColor(this, R.color.c_12));
                mNoScrollViewPager.setCurrentItem(0);
                break;
            case R.id.click2:
                ((TextView) findView(R.id.click1)).setTextColor(ContextCompat.getColor(this, R.color.c_12));
                ((TextView) findView(R.id.click2)).setTextColor(ContextCompat.getColor(this, R.color.main_app_color));
                mNoScrollViewPager.setCurrentItem(1);
                break;
        }
        super.click(view);
    }


    @Override
    protected int getActivitylayout() {
        return R.layout.user_vip_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的VIP卡";
    }

    public void onEventMainThread(AppConstant appConstant) {
        // Only type 1011 does anything here. VipIncreaseActivity posts it after a successful give,
        // and it reloads the page-0 list. All other types are ignored.
        switch (appConstant.type) {
            // posted after a card has been given away
            case 1011:
                ((DingDangVipListFragment) mFragments.get(0)).onRefresh();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
