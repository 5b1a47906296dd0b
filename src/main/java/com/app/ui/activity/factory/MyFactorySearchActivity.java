/*
 * Sets up a search screen with a recycler list backed by MyFactoryListAdapter, using a vertical
 * linear layout with pull-to-refresh turned off. Nothing here loads data into the list.
 */
package com.app.ui.activity.factory;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.factory.MyFactoryListAdapter;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class MyFactorySearchActivity extends BaseActivity<String> {
    private MyFactoryListAdapter mMyFactoryListAdapter;
    private SuperRecyclerView mSuperRecyclerView;

    @Override
    protected int getActivitylayout() {
        return R.layout.my_factory_search_main_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSuperRecyclerView = findView(R.id.view_holder);

        mMyFactoryListAdapter = new MyFactoryListAdapter(this);
        // With refresh disabled, the list cannot be pulled to reload.
        mSuperRecyclerView.setRefreshEnabled(false);
        mSuperRecyclerView.setAdapter(mMyFactoryListAdapter);
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    public void click(View vi) {
        // No ids are handled here, so every click goes to the base class.
        switch (vi.getId()) {
        }
        super.click(vi);
    }

}
