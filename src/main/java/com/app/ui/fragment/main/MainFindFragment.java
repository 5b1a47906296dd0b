/*
 * Builds a tab bar over a two-page pager, each page a FindListFragment: the first keeps its
 * default type and the second is given type 1. initView must have found the tab layout and the
 * pager before initViewpager runs, because that method sets the pager's adapter and then binds the
 * tabs to it.
 */
package com.app.ui.fragment.main;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.find.FindListFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.runjia.dingdang.R;

import java.util.ArrayList;

public class MainFindFragment extends BaseFragment<String> {
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;

    @Override
    protected void initData() {
        initViewpager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_find_fragment_layout;
    }


    public void initViewpager() {
        // The adapter is created once and cleared on later calls, so running this again replaces
        // both pages instead of adding more.
        if (mNewsFragmentStatePagerAdapter == null) {
            // Uses the child fragment manager, so the pages belong to this fragment rather than to
            // its activity.
            mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getChildFragmentManager());
        }
        mNewsFragmentStatePagerAdapter.clear();
        ArrayList<Fragment> fragments = new ArrayList<>();
        FindListFragment recommendFragment = new FindListFragment();
        FindListFragment nearbyFragment = new FindListFragment();
        nearbyFragment.setmType(1);

        recommendFragment.setmTitle("精彩推荐");
        nearbyFragment.setmTitle("附近动态");
        fragments.add(recommendFragment);
        fragments.add(nearbyFragment);
        mNewsFragmentStatePagerAdapter.setData(fragments);
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);

        // Bound after setAdapter, since the tab layout builds its tabs from the pager's adapter.
        mSlidingTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }


    @Override
    protected void initView() {
        mSlidingTabLayout = findView(R.id.main_right_slidtab_id);
        mViewPager = findView(R.id.rigth_viewpager_id);
    }
}
