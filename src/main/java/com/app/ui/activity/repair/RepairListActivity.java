/*
 * Shows a swipeable list of repair shops split into three pages, with the screen title taken from
 * the launching intent's "type" extra. onActivityCreate finds the tab strip and the pager first,
 * because initFragment builds the pages, hands them to the pager adapter and then binds the tab
 * strip to that pager.
 */
package com.app.ui.activity.repair;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.repair.RepairListFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.runjia.dingdang.R;

import java.util.ArrayList;

public class RepairListActivity extends BaseActivity<String> {


    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private ArrayList<Fragment> mFragment;

    String[] mTitles = {"洗鞋", "修鞋", "养护", "洗衣", "定制"};

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSlidingTabLayout = findView(R.id.page_id);
        mViewPager = findView(R.id.pp_id);
        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.repair_list_main_layout;
    }

    @Override
    protected String getTitleText() {
        // A "type" of -1 gives a fixed title; any other value indexes mTitles directly, so callers
        // pass -1 or 0 to 4. A missing extra defaults to 0, the first entry.
        if (getIntent().getIntExtra("type", 0) == -1) return "好店";
        return mTitles[getIntent().getIntExtra("type", 0)];
    }

    private void initFragment() {
        // Pages appear in the order they are added to mFragment, not in type order, so the page
        // types run 1, 0, 2.
        RepairListFragment recommendFragment = new RepairListFragment();
        recommendFragment.setType(1);
        recommendFragment.setmTitle("推荐");

        RepairListFragment newFragment = new RepairListFragment();
        newFragment.setType(0);
        newFragment.setmTitle("新入");

        RepairListFragment nearbyFragment = new RepairListFragment();
        nearbyFragment.setType(2);
        nearbyFragment.setmTitle("附近");

        mFragment = new ArrayList<>();
        mFragment.add(recommendFragment);
        mFragment.add(newFragment);
        mFragment.add(nearbyFragment);

        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), mFragment);
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        // The tab strip is bound only after the adapter is set, so it sees the finished pages.
        mSlidingTabLayout.setViewPager(mViewPager);

    }
}
