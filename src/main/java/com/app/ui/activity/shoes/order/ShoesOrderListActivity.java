/*
 * Hosts three order-list tabs as three ShoesOrdreListFragment instances inside a pager with
 * swiping turned off, so pages change only through the tab labels. The first fragment keeps its
 * default request type, while the second and third are set to "ing" and "complete". changeViewType
 * moves the pager and recolours the three labels together. It runs once at start with the "pos"
 * extra and again on each tab tap.
 */
package com.app.ui.activity.shoes.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.shoes.order.ShoesOrdreListFragment;
import com.app.ui.view.NoScrollViewPager;
import com.runjia.dingdang.R;

import java.util.ArrayList;

public class ShoesOrderListActivity extends BaseActivity<String> {

    private NoScrollViewPager mNoScrollViewPager;
    private ArrayList<Fragment> mFragments;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mNoScrollViewPager = findView(R.id.page_id);
        // Swiping is turned off so that changeViewType is the only way the page changes, which
        // keeps the label colours matched to the visible page.
        mNoScrollViewPager.setNoScroll(true);
        initViewPager();

    }

    private void initViewPager() {
        mFragments = new ArrayList<>();
        ShoesOrdreListFragment mShoesOrdreListFragment_0 = new ShoesOrdreListFragment();
        ShoesOrdreListFragment mShoesOrdreListFragment_1 = new ShoesOrdreListFragment();
        ShoesOrdreListFragment mShoesOrdreListFragment_2 = new ShoesOrdreListFragment();
        mFragments.add(mShoesOrdreListFragment_0);
        mFragments.add(mShoesOrdreListFragment_1);
        mFragments.add(mShoesOrdreListFragment_2);
        // The request types are set before the adapter is attached, so each fragment has its type
        // before the pager shows it.
        mShoesOrdreListFragment_1.setmRequestType("ing");
        mShoesOrdreListFragment_2.setmRequestType("complete");

        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), mFragments);
        mNoScrollViewPager.setAdapter(mNewsFragmentStatePagerAdapter);

        // "pos" defaults to 0, the all-orders tab.
        int pos = getIntent().getIntExtra("pos", 0);
        mNoScrollViewPager.setCurrentItem(pos);
        changeViewType(pos);
    }

    @Override
    public void click(View view) {
        // all_id, now_id and end_id map to pages 0, 1 and 2; every click, whether matched or not,
        // then continues to the base handler.
        switch (view.getId()) {
            case R.id.all_id:
                changeViewType(0);
                break;
            case R.id.now_id:
                changeViewType(1);
                break;
            case R.id.end_id:
                changeViewType(2);
                break;
        }
        super.click(view);
    }

    private void changeViewType(int pos) {
        mNoScrollViewPager.setCurrentItem(pos);
        // The selected label gets the app colour and the other two get the unselected colour; any
        // pos other than 0 or 1 highlights the third label.
        if (pos == 0) {
            ((TextView) findView(R.id.all_id)).setTextColor(ContextCompat.getColor(this, R.color.main_app_color));
            ((TextView) findView(R.id.now_id)).setTextColor(ContextCompat.getColor(this, R.color.shoes_order_list_unselect_txt_color));
            ((TextView) findView(R.id.end_id)).setTextColor(ContextCompat.getColor(this, R.color.shoes_order_list_unselect_txt_color));
        } else {
            ((TextView) findView(R.id.all_id)).setTextColor(ContextCompat.getColor(this, R.color.shoes_order_list_unselect_txt_color));
            ((TextView) findView(R.id.now_id)).setTextColor(ContextCompat.getColor(this, pos == 1 ? R.color.main_app_color : R.color.shoes_order_list_unselect_txt_color));
            ((TextView) findView(R.id.end_id)).setTextColor(ContextCompat.getColor(this, pos == 1 ? R.color.shoes_order_list_unselect_txt_color : R.color.main_app_color));
        }
    }

    @Override
    protected void goOrderDetail(long id, int status, int step) {
        // Only status 0 does anything here, refreshing the first tab's list; the id and step are
        // ignored and no detail screen is opened.
        if (status == 0)
            ((ShoesOrdreListFragment) mFragments.get(0)).onRefresh();
    }


    @Override
    protected int getActivitylayout() {
        return R.layout.shoes_order_list_main_layut;
    }

    @Override
    protected String getTitleText() {
        return "订单列表";
    }
}
