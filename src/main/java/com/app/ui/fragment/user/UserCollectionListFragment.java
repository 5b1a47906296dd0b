/*
 * Lists the user's collected commodities in a two-column grid. They load with one request when the
 * view is first set up and again whenever the empty layout is tapped. View setup is done here in
 * full instead of through the base initView, and it enables pull-to-refresh and load-more with
 * this fragment as the listener.
 */
package com.app.ui.fragment.user;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.bean.shop.ShopListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.user.UserCollectionListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.LineSpacesItemDecoration.GridLayoutManagerDividerItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class UserCollectionListFragment extends RecyclerViewBaseRefreshFragment<ShopListBean> implements SuperBaseAdapter.SpanSizeLookup {


    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        // View state 3 is shown before the request goes out.
        isVisableView(3);
        requestData();
    }

    @Override
    protected void requestData() {
        OkGo.get("https://api.appserver.example/mall/commodities/collection").tag(this)
                .execute(new HttpResponeListener<List<ShopListBean>>(new TypeToken<List<ShopListBean>>() {
                }, this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserCollectionListAdapter(getActivity());
        mSuperBaseAdapter.setSpanSizeLookup(this);
        // super.initView() is not called, so the recycler view is looked up here, and the adapter,
        // listeners and refresh options below must all be set here too.
        mRecyclerView = findView(R.id.view_holder);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(mSuperBaseAdapter);
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);
        mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        mSuperBaseAdapter.setOnItemClickListener(this);
        mRecyclerView.addItemDecoration(new GridLayoutManagerDividerItemDecoration(getActivity(), 5));
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager,int position) {
        // Every position spans one of the two grid columns, so items always sit two to a row.
        return 1;
    }
}
