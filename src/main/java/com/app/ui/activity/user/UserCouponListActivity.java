/*
 * Shows the user's coupons in three swipeable tabs: usable, used and expired. Each tab is a
 * UserCouponListFragment, told apart by setType and labelled with setmTitle. A
 * NewsFragmentStatePagerAdapter serves the list to the ViewPager, and the SlidingTabLayout draws
 * its tabs from that pager.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.user.UserCouponListFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.runjia.dingdang.R;

import java.util.ArrayList;

/**
 * 优惠券
 */
public class UserCouponListActivity extends BaseActivity<String> {
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    private ArrayList<Fragment> mFragment;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSlidingTabLayout = findView(R.id.comment_slidtab_id);
        mViewPager = findView(R.id.comment_page_id);
        initViewpager();
    }

    /**初始化viewpager*/
    private void initViewpager(){
        // The adapter uses the activity's fragment manager, so the pages are owned by this
        // activity.
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager());
        mFragment = new ArrayList<>();
        UserCouponListFragment usableFragment = new UserCouponListFragment();
        UserCouponListFragment usedFragment = new UserCouponListFragment();
        UserCouponListFragment expiredFragment = new UserCouponListFragment();
        // Used coupons get type 1 and expired coupons get type 2; the usable tab is left at the
        // fragment's default type.
        usedFragment.setType(1);
        expiredFragment.setType(2);
        usableFragment.setmTitle("可使用");
        usedFragment.setmTitle("已使用");
        expiredFragment.setmTitle("已过期");
        // The order of adding sets the tab order: 0 usable, 1 used, 2 expired.
        mFragment.add(usableFragment);
        mFragment.add(usedFragment);
        mFragment.add(expiredFragment);
        mNewsFragmentStatePagerAdapter.setData(mFragment);
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        // This must come after setAdapter, because the tab layout builds its tabs from the pager's
        // adapter.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_comment_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的优惠券";
    }
}
