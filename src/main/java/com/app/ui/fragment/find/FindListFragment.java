/*
 * Shows a two-column staggered feed of posts and opens a post's detail page when a card is tapped.
 * requestData picks the endpoint from mType. When mType is 1, it asks for posts near the stored
 * device location, or the plain post list if no location is known. Any other value loads the plain
 * list. Both initData and a tap on the empty layout switch to view state 3 and request data.
 */
package com.app.ui.fragment.find;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.ThisAppApplication;
import com.app.bean.find.FindListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.find.FindDynamicDetailActivity;
import com.app.ui.adapter.find.FindListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.LineSpacesItemDecoration.StaggeredDividerItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.List;
import java.util.Locale;

/**
 * Desctiption: 动态列表
 */

public class FindListFragment extends RecyclerViewBaseRefreshFragment<FindListBean> {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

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
        if (mType == 1) {//附近
            String mUrl;//请求url
            // Locale.US keeps the decimal point a dot in %f whatever the device locale, and
            // longitude comes before latitude. getCurrentPage gets 1 here, where the URL already
            // carries a query string, and 0 for the bare paths.
            if (ThisAppApplication.mapLocation != null) {
                //有经纬度
                mUrl = "https://api.sample.example/journals/nearby" +
                        String.format(Locale.US, "?location=%f,%f", ThisAppApplication.mapLocation.longitude, ThisAppApplication.mapLocation.latitude) +
                        getCurrentPage(1);
            } else {
                //无经纬度
                mUrl = "https://api.sample.example/journals" +
                        getCurrentPage(0);

            }
            OkGo.<String>get(mUrl)
                    .execute(new HttpResponeListener<List<FindListBean>>(new TypeToken<List<FindListBean>>() {
                    }, this));

        } else {//广场
            OkGo.<String>get("https://api.sample.example/journals" +
                    getCurrentPage(0))
                    .execute(new HttpResponeListener<List<FindListBean>>(new TypeToken<List<FindListBean>>() {
                    }, this));
        }


    }

    @Override
    protected void initView() {
        // The adapter is created before the base setup; the layout manager and card spacing are
        // set after it.
        mSuperBaseAdapter = new FindListAdapter(getActivity());
        super.initView();
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.addItemDecoration(new StaggeredDividerItemDecoration(getActivity(), 6));


    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // The post id goes into the "id" extra, which the detail page reads to load the post and
        // its comments.
        intent.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
        startMyActivity(intent, FindDynamicDetailActivity.class);
        super.onItemClick(view, position);
    }
}
