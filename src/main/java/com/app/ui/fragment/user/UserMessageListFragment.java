/*
 * Shows the user's messages page by page through UserMessageListAdapter in a vertical list.
 * requestData builds the messages URL with the page suffix from getCurrentPage(0), and
 * HttpResponeListener, bound to this fragment, parses the reply as a List of UserMessageListBean.
 */
package com.app.ui.fragment.user;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.user.UserMessageListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.user.UserMessageListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.List;

/****
 * 我的-》消息
 */
public class UserMessageListFragment extends RecyclerViewBaseRefreshFragment<UserMessageListBean> {

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserMessageListAdapter(getActivity());
        // The adapter is in place before super.initView() runs.
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        // tag(this) marks the request with this fragment, so OkGo can cancel it by that tag.
        OkGo.get("https://api.appserver.example/users/messages" + getCurrentPage(0)).tag(this)
                .execute(new HttpResponeListener<List<UserMessageListBean>>(new TypeToken<List<UserMessageListBean>>() {
                }, this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
}
