/*
 * Shows product categories as tabs. A GET request returns the top-level groups, and initViewpager
 * builds one MainTwoRightFragment per group, gives them to a pager adapter and binds the tab strip
 * to the ViewPager. The first page's top banner is loaded at once, and each later page's banner is
 * loaded when that page is selected. On a repeat load the adapter and ViewPager are reused and
 * only the tab strip is refreshed.
 */
package com.app.ui.fragment.main;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.bean.shop.ShopGroupItemBean;
import com.app.bean.shop.ShopGroupListBean;
import com.app.http.HttpListener;
import com.app.http.HttpResponeListener;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.msort.MainTwoRightFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.runjia.dingdang.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MainFragmentTwo extends BaseFragment<List<ShopGroupListBean>> {

    private SlidingTabLayout mSlidingTabLayout;
    private List<ShopGroupListBean> mDataAll;
    private ArrayList<Fragment> mFragment;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_two_layout;
    }

    @Override
    protected void initView() {
        mSlidingTabLayout = findView(R.id.main_left_slidtab_id);
        mViewPager = findView(R.id.left_viewpager_id);

    }

    public void initViewpager(List<ShopGroupListBean> listShopGroupListBeen) {
        // A null or empty group list leaves the existing pages untouched.
        if (listShopGroupListBeen == null || listShopGroupListBeen.size() == 0) {
            return;
        }
        mDataAll = listShopGroupListBeen;
        // The adapter is created once and cleared on each call, so its pages match the latest
        // list.
        if (mNewsFragmentStatePagerAdapter == null)
            mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getChildFragmentManager());
        mNewsFragmentStatePagerAdapter.clear();
        mFragment = new ArrayList<>();

        // Each page gets its group's subgroups, the group name as its title and the group id as a
        // string request type. For example, groups with ids 4 and 9 give two pages with request
        // types "4" and "9".
        for (int i = 0; i < listShopGroupListBeen.size(); i++) {
            MainTwoRightFragment rightFragment = new MainTwoRightFragment();
            rightFragment.setGroupList(listShopGroupListBeen.get(i).getGroups());
            rightFragment.setmTitle(listShopGroupListBeen.get(i).getName());
            rightFragment.setmRequestType("" + listShopGroupListBeen.get(i).getId());
            mFragment.add(rightFragment);
        }


        mNewsFragmentStatePagerAdapter.setData(mFragment);
        // The adapter and tab binding are set up only the first time; later calls just refresh the
        // tabs against the data already on the adapter.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
            mSlidingTabLayout.setViewPager(mViewPager);
        } else {
            mSlidingTabLayout.notifyDataSetChanged();
        }
        mViewPager.setCurrentItem(0);

        // Pages and groups share indexes because both come from the same loop, so a position picks
        // the group whose face image becomes that page's banner. The listener is added after
        // setCurrentItem(0), so page 0's banner is set directly below.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((MainTwoRightFragment) mFragment.get(position)).initTopBanner(mDataAll.get(position).getFace());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ((MainTwoRightFragment) mFragment.get(0)).initTopBanner(mDataAll.get(0).getFace());
    }

    private int mBeforePositon = 0;


    @Override
    protected void initData() {
        requestData();
    }

    @Override
    protected void requestData() {
        // Uses its own anonymous listener. A success passes the rows to initViewpager, and errors
        // are forwarded to this fragment's onError; the cache and parse callbacks do nothing.
        GetRequest getRequest = OkGo.get("https://api.shop.example/mall/groups");
        getRequest.tag("groups");
        getRequest.execute(new HttpResponeListener<ShopGroupItemBean>(new TypeToken<ShopGroupItemBean>() {
        }, new HttpListener<ShopGroupItemBean>() {
            @Override
            public void onSuccess(ShopGroupItemBean bean, Call call, Response response) {
                initViewpager(bean.getRows());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                MainFragmentTwo.this.onError(call, response, e);
            }

            @Override
            public void onCacheSuccess(ShopGroupItemBean shopGroupItemBean, Call call) {

            }

            @Override
            public void onCacheError(Call call, Exception e) {

            }

            @Override
            public void parseError(Call call, Exception e) {

            }

            @Override
            public void onAfter(ShopGroupItemBean shopGroupItemBean, Exception e) {

            }
        }));
    }
}
