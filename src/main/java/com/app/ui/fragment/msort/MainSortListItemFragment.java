/*
 * Shows one shop group's items as a two-column grid and opens the shop detail screen when an item
 * is tapped. The caller sets the group id through setmRequestType before the view is built, as
 * MainTwoRightFragment does. initView builds the adapter and list, enables pull-to-refresh and
 * load-more with this fragment as listener, then calls initData itself. initData goes through
 * emptyLayoutClick to requestData, and the reply comes back to this fragment through
 * HttpResponeListener.
 */
package com.app.ui.fragment.msort;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.bean.shop.ShopListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.adapter.msort.MainSortListItemAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class MainSortListItemFragment extends RecyclerViewBaseRefreshFragment<ShopListBean> implements SuperBaseAdapter.SpanSizeLookup {

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        // The same path serves the first load and a tap on the empty layout, so both show the same
        // state and send the same request.
        isVisableView(3);
        requestData();
    }

    @Override
    protected void requestData() {
        // The group id is appended as-is, so a group id of 7 requests groupID=7. The fixed tag is
        // shared by every instance, so anything acting on that tag reaches all group pages at
        // once.
        OkGo.<String>get("https://api.service-app.example/mall/commodities?groupID=" + getmRequestType())
                .tag("slist")
                .execute(new HttpResponeListener<List<ShopListBean>>(new TypeToken<List<ShopListBean>>() {
                }, this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new MainSortListItemAdapter(getActivity());
        mRecyclerView = findView(R.id.view_holder);
        // The two spans combine with getSpanSize returning 1, which puts two items on each row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mSuperBaseAdapter.setSpanSizeLookup(this);
        mRecyclerView.setAdapter(mSuperBaseAdapter);
        mSuperBaseAdapter.setOnItemClickListener(this);
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshEnabled(true);
            mRecyclerView.setLoadMoreEnabled(true);
            mRecyclerView.setLoadingListener(this);
//        define  加载样式
//        1、刷新风格控制
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(0);
//        2、刷新箭头控制
            mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        }
        // initView starts the first request itself, as soon as the list and its listeners exist.
        initData();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // The detail screen gets the id of the bean at the tapped adapter position under the extra
        // "id".
        intent.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
        startMyActivity(intent, ShopDetailActivity.class);
        super.onItemClick(view, position);
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // Each position the adapter asks about takes one of the two columns.
        return 1;
    }
}
