/*
 * Lists the users who liked a post, chosen by the hosting activity's "id" extra, and opens a
 * user's center when a row is tapped. initView builds the adapter and then calls initData, which
 * goes through emptyLayoutClick to run onRefresh and then switch to view state 3. requestData
 * picks the endpoint from the "type" extra.
 */
package com.app.ui.fragment.find;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.user.UserAddFxInfo;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.adapter.find.FindDynamicJyAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.List;

/**
 * Desctiption:  动态-点赞-用户列表
 */

public class FindDynamicJyListFragment extends RecyclerViewBaseRefreshFragment<UserAddFxInfo> {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // Only type 0, which is also the default when the extra is missing, sends a request; any
        // other type loads nothing.
        final int type = getActivity().getIntent().getIntExtra("type", 0);
        switch (type){
            case 0:
                OkGo.<String>get("https://api.sample.example/journals/" + getActivity().getIntent().getIntExtra("id", 0) + "/likes")
                        .tag(this)
                        .execute(new HttpResponeListener<List<UserAddFxInfo>>(new TypeToken<List<UserAddFxInfo>>() {
                        }, this));
                break;
        }
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void initView() {

        mSuperBaseAdapter = new FindDynamicJyAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row's id is forwarded as the user-center "id" before the base click handling runs.
        Intent intent = new Intent();
        intent.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
        startMyActivity(intent, UserCenterActivity.class);
        super.onItemClick(view, position);
    }
}
