/*
 * Builds the right side of the mall screen: an optional top banner image and a tab strip over a
 * ViewPager with one MainSortListItemFragment per shop group. The group list set through
 * setGroupList is read once, when initView calls initViewpager. initViewpager can be called again
 * later with new groups; it reuses its adapter and refreshes the tabs instead of rebinding.
 * initTopBanner and initViewpager both touch views found in initView, so they must run after it.
 */
package com.app.ui.fragment.msort;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ThisAppApplication;
import com.app.bean.shop.ShopGroupListBean;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.utils.StringUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.runjia.dingdang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 商城的右边
 */

public class MainTwoRightFragment extends BaseFragment<String> {

    /**
     * Only read in initView; if setGroupList was not called before that, no tabs are built.
     */
    private List<ShopGroupListBean> mGroupList;
    private ImageView mTopImg;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;

    public void setGroupList(List<ShopGroupListBean> groupList) {
        this.mGroupList = groupList;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_two_right_root_layout;
    }

    @Override
    protected void initView() {
        mTopImg = findView(R.id.top_img_id);
        mSlidingTabLayout = findView(R.id.main_right_slidtab_id);
        mViewPager = findView(R.id.rigth_viewpager_id);
        initViewpager(mGroupList);
    }


    /**
     * 初始化右面的ViewPager
     */
    public void initViewpager(List<ShopGroupListBean> mGroupListData) {
        // A null or empty list returns before clearing the adapter, so the pages already shown
        // stay in place.
        if (mGroupListData == null) {
            return;
        }
        if (mGroupListData.size() == 0) {
            return;
        }
        // The adapter is created once and then cleared and refilled on each call, so old group
        // pages do not pile up.
        if (mNewsFragmentStatePagerAdapter == null) {
            mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getChildFragmentManager());
        }
        mNewsFragmentStatePagerAdapter.clear();
        ArrayList<Fragment> fragmentlist = new ArrayList<>();
        // Each group becomes one page titled with its name, with its id turned into a string as
        // the request type, e.g. id 12 gives "12".
        for (int i = 0; i < mGroupListData.size(); i++) {
            MainSortListItemFragment itemFragment = new MainSortListItemFragment();
            itemFragment.setmTitle(mGroupListData.get(i).getName());
            itemFragment.setmRequestType(mGroupListData.get(i).getId() + "");
            fragmentlist.add(itemFragment);
        }
        mNewsFragmentStatePagerAdapter.setData(fragmentlist);
        // Only the first call attaches the adapter and binds the tab strip; later calls only
        // notify the already-bound tab strip.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
            mSlidingTabLayout.setViewPager(mViewPager);
        } else {
            mSlidingTabLayout.notifyDataSetChanged();
        }
        // Each rebuild goes back to the first group's tab.
        mViewPager.setCurrentItem(0);
    }

    public void initTopBanner(String json) {
        // An empty value hides the banner; any other value is passed to loadImage as the image to
        // show.
        if (StringUtil.isEmptyString(json)) {
            mTopImg.setVisibility(View.GONE);
        } else {
            mTopImg.setVisibility(View.VISIBLE);
            ThisAppApplication.loadImage(json, mTopImg);
        }
    }


}
