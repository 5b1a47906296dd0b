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
        // The state pager adapter runs on the activity's fragment manager.
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager());
        mFragment = new ArrayList<>();
        // Pages are in tab order: available, used, expired. The first keeps the fragment's default
        // type; the others are set to 1 and 2.
        UserCouponListFragment f1 = new UserCouponListFragment();
        UserCouponListFragment f2 = new UserCouponListFragment();
        UserCouponListFragment f3 = new UserCouponListFragment();
        f2.setType(1);
        f3.setType(2);
        f1.setmTitle("可使用");
        f2.setmTitle("已使用");
        f3.setmTitle("已过期");
        mFragment.add(f1);
        mFragment.add(f2);
        mFragment.add(f3);
        mNewsFragmentStatePagerAdapter.setData(mFragment);
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        // The tab layout reads its tabs from the pager's adapter, so the adapter must be set
        // first.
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
