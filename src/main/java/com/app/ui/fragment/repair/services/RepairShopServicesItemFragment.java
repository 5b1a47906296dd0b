/*
 * Shows one group's services in a three-column grid, where each tap on an item raises that item's
 * click count by one. The parent must call setData before initData runs, because initData only
 * adds the list given through setData. getSelect returns the items whose count is above zero. On
 * the default EventBus, each tap posts a type 1008 event. An incoming type 1021 event copies a
 * service's click count onto the items with the same id and also posts 1008.
 */
package com.app.ui.fragment.repair.services;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.bean.business.BusinessServiceListBean;
import com.app.ui.adapter.repair.RepairShopServicesListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.LineSpacesItemDecoration.SpaceItemDecoration;
import com.app.utils.AppConstant;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RepairShopServicesItemFragment extends RecyclerViewBaseRefreshFragment<BusinessServiceListBean> implements SuperBaseAdapter.SpanSizeLookup {
    /**
     * Set by the parent; a null or empty list shows view state 1 instead of the grid.
     */
    private List<BusinessServiceListBean> services;

    public void setData(List<BusinessServiceListBean> businessServicesList) {
        services = businessServicesList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so events reach this page for as long as
        // it lives.
        EventBus.getDefault().register(this);
        mSuperBaseAdapter = new RepairShopServicesListAdapter(getActivity());
        mRecyclerView = findView(R.id.view_holder);
        // Using this as the span lookup lets getSpanSize give every cell one of the three grid
        // columns.
        mSuperBaseAdapter.setSpanSizeLookup(this);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(6, true, 1));
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        if (mSuperBaseAdapter != null && mRecyclerView != null) {
            mRecyclerView.setAdapter(mSuperBaseAdapter);
            mSuperBaseAdapter.setOnItemClickListener(this);
        }
        if (mRecyclerView != null) {
            // Refresh and load-more are turned off because the whole list arrives at once through
            // setData.
            mRecyclerView.setRefreshEnabled(false);
            mRecyclerView.setLoadMoreEnabled(false);
            mRecyclerView.setLoadingListener(this);
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(0);
            mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        }
    }

    @Override
    protected void initData() {
        if (services == null || services.size() == 0) {
            isVisableView(1);
        } else {
            mSuperBaseAdapter.addData(services);
            isVisableView(0);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The count keeps growing with each tap, so three taps give 3, but getSelect still returns
        // that item once because it only checks for a count above zero.
        int num = mSuperBaseAdapter.getAllData(position).getClickNum();
        (mSuperBaseAdapter.getAllData(position)).setClickNum(num + 1);
        mSuperBaseAdapter.notifyItemChanged(position);
        EventBus.getDefault().post(new AppConstant().setType(1008));
        super.onItemClick(view, position);
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, int index) {
        // Every item takes one span, so each row holds three items.
        return 1;
    }

    public List<BusinessServiceListBean> getSelect() {
        List<BusinessServiceListBean> mGetSelectList = new ArrayList<>();
        if (mSuperBaseAdapter != null) {
            List<BusinessServiceListBean> items = mSuperBaseAdapter.getAllData();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getClickNum() > 0) {
                    mGetSelectList.add(items.get(i));
                }
            }
        }
        return mGetSelectList;
    }

    public void onEventMainThread(AppConstant appConstant) {
        switch (appConstant.type) {
            case 1021:
                // The cast expects the object of a 1021 event to be a BusinessServiceListBean.
                BusinessServiceListBean businessServiceListBean = (BusinessServiceListBean) appConstant.getObj();
                // Items are matched by id, and every item with that id gets the incoming click
                // count.
                for (int i = 0; i < mSuperBaseAdapter.getAllData().size(); i++) {
                    if (businessServiceListBean.getId() == mSuperBaseAdapter.getAllData().get(i).getId()) {
                        mSuperBaseAdapter.getAllData().get(i).setClickNum(businessServiceListBean.getClickNum());
                        mSuperBaseAdapter.notifyItemChanged(i + 1);
                    }
                }
                EventBus.getDefault().post(new AppConstant().setType(1008));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The unregister pairs with the register in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
