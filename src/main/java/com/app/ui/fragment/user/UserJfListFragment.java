/*
 * Shows the points history page by page. initView installs UserJfListAdapter with a vertical
 * LinearLayoutManager. requestData fetches the integral record endpoint with the page suffix from
 * getCurrentPage(0), and HttpResponeListener parses the reply into a List of UserJfListBean
 * through the TypeToken.
 */
package com.app.ui.fragment.user;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.user.UserJfListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.user.UserJfListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.List;

/****
 * 我的-》积分明细
 */
public class UserJfListFragment extends RecyclerViewBaseRefreshFragment<UserJfListBean> {

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserJfListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        // The initial load and a retry share emptyLayoutClick: onRefresh, then isVisableView(3).
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        // The anonymous TypeToken subclass keeps the generic List type at runtime, so Gson can
        // build UserJfListBean items.
        OkGo.get("https://api.appserver.example/users/integral/record" + getCurrentPage(0)).tag(this)
                .execute(new HttpResponeListener<List<UserJfListBean>>(new TypeToken<List<UserJfListBean>>() {
                }, this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
}
