/*
 * Shows the help-center list page by page. requestData fetches /helps with the page suffix from
 * getCurrentPage(0) and parses the reply into HelpListBean rows through a TypeToken. A tap on a
 * row opens AbortDetailActivity with that row's title and id.
 */
package com.app.ui.fragment.user;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.ad.HelpListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.user.AbortDetailActivity;
import com.app.ui.adapter.user.UserHelpListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.List;

/****
 * 帮助中心列表，点一条打开它的帮助页
 */
public class UserHelpListFragment extends RecyclerViewBaseRefreshFragment<HelpListBean> {

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserHelpListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        // The first load uses the same route as a retry from the empty layout.
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        OkGo.get("https://api.app.example/helps" + getCurrentPage(0)).tag(this)
                .execute(new HttpResponeListener<List<HelpListBean>>(new TypeToken<List<HelpListBean>>() {
                }, this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The bean is read at the adapter position that the click reports.
        HelpListBean bean = mSuperBaseAdapter.getAllData(position);
        Intent intent = new Intent();
        intent.putExtra("title", bean.getTitle());
        // AbortDetailActivity 把 id 拼进 /helps/ 后面
        intent.putExtra("id", bean.getId());
        startMyActivity(intent, AbortDetailActivity.class);
        // The base class still receives the click after the detail page has been started.
        super.onItemClick(view, position);
    }
}
