/*
 * Keeps its own copy of the fragment list for a ViewPager. The constructors and setData copy
 * entries into an internal list, and getItem, getCount and getPageTitle read from that list. After
 * setData or clear, notifyDataSetChanged together with POSITION_NONE makes the pager drop and
 * rebuild every page.
 */
package com.app.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的页面适配器，页面标题取自 BaseFragment.getmTitle()。
 * 使用旧的 setUserVisibleHint 行为，BaseFragment 的懒加载依赖它。
 */
public class NewsFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Owned by the adapter: the fragments are copied in, so later changes to the caller's list do
     * not show up here.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public NewsFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public NewsFragmentStatePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // A null list leaves the adapter empty instead of failing.
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
    }

    /**
     * 替换全部页面
     */
    public void setData(ArrayList<Fragment> fragments) {
        mFragments.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mFragments.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException; for example, position 3
        // when there are three pages.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * 数据更换后让 ViewPager 重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment instanceof BaseFragment) {
            return ((BaseFragment<?>) fragment).getmTitle();
        }
        // Any fragment that is not a BaseFragment gets a null title.
        return null;
    }
}
