/*
 * Shows the user's recommendation records on the promotion screen as a vertical list. initData
 * goes through emptyLayoutClick to requestData, which fetches the whole list and hands the reply
 * to this fragment through HttpResponeListener.
 */
package com.app.ui.fragment.promotion;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.promtion.PrompotionMyListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.promotion.PromotionMyListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.List;

/**
 * Des: 推广页面的我的推荐
 */

public class PromotionMyListFragment extends RecyclerViewBaseRefreshFragment<PrompotionMyListBean> {

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        requestData();
    }

    @Override
    protected void requestData() {
        // No page number is sent, so each run of this request is identical. Tagging with the
        // fragment ties the request to this instance.
        OkGo.<String>get("https://api.service-app.example/users/agent/recommend")
                .tag(this)
                .execute(new HttpResponeListener<List<PrompotionMyListBean>>(new TypeToken<List<PrompotionMyListBean>>() {
                }, this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // Assigned before super.initView(), so the base setup runs with this adapter already in
        // the field.
        mSuperBaseAdapter = new PromotionMyListAdapter(getActivity());
        super.initView();
        // Set after the base setup, which gives a single vertical column.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}
