/*
 * Shows the user's own comments as two swipeable tabs, shop comments first and community comments
 * second. Each tab is a fragment held by a state pager adapter in a ViewPager that the sliding tab
 * strip follows.
 */
package com.app.ui.activity.comment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.comment.FindCommentListFragment;
import com.app.ui.fragment.comment.ShopCommentListFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.runjia.dingdang.R;

import java.util.ArrayList;

public class UserCommentActivity extends BaseActivity<String> {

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


    private void initViewpager() {
        // Uses the support fragment manager, so the pages live in this activity's fragment
        // manager.
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager());
        mFragment = new ArrayList<>();
        ShopCommentListFragment shopCommentListFragment = new ShopCommentListFragment();
        FindCommentListFragment findCommentListFragment = new FindCommentListFragment();
        shopCommentListFragment.setmTitle("商品评论");
        findCommentListFragment.setmTitle("社区评论");
        // The order of adding sets the tab order: the shop list is page 0 and the community list
        // is page 1.
        mFragment.add(shopCommentListFragment);
        mFragment.add(findCommentListFragment);
        mNewsFragmentStatePagerAdapter.setData(mFragment);
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        // The tab strip reads its pages from the pager's adapter, so this call has to follow
        // setAdapter.
        mSlidingTabLayout.setViewPager(mViewPager);

    }



    @Override
    protected int getActivitylayout() {
        return R.layout.user_comment_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的评论";
    }
}
