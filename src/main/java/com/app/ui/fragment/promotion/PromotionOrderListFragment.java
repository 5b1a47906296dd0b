/*
 * Shows the promotion order records as a vertical list. The adapter is chosen before the base view
 * setup, and initData triggers the load through emptyLayoutClick and requestData. The parsed list
 * of order beans returns to this fragment through HttpResponeListener.
 */
package com.app.ui.fragment.promotion;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.promtion.PrompotionPrderListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.promotion.PromotionOrderListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.List;

/**
 * Des: 订单记录
 */

public class PromotionOrderListFragment extends RecyclerViewBaseRefreshFragment<PrompotionPrderListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // The field has to hold this adapter before super.initView() runs.
        mSuperBaseAdapter = new PromotionOrderListAdapter(getActivity());
        super.initView();
        // Placed after super.initView(), so this linear manager is the one the list ends up using.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void emptyLayoutClick() {
        // A tap on the empty layout reloads through the same path as the first load.
        isVisableView(3);
        requestData();
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // Fetches the whole order list with no paging values; the tag ties the request to this
        // instance.
        OkGo.<String>get("https://api.service-app.example/users/agent/orders")
                .tag(this)
                .execute(new HttpResponeListener<List<PrompotionPrderListBean>>(new TypeToken<List<PrompotionPrderListBean>>() {
                }, this));
    }
}
