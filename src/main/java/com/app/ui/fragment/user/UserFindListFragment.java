/*
 * Lists the journals the user has liked in a two-column staggered grid. The list loads when the
 * view is first set up and again whenever the empty layout is tapped.
 */
package com.app.ui.fragment.user;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.bean.find.FindListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.find.FindListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.LineSpacesItemDecoration.StaggeredDividerItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.List;

/****
 * 我的-》喜欢的
 */
public class UserFindListFragment extends RecyclerViewBaseRefreshFragment<FindListBean> {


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
        OkGo.get("https://api.appserver.example/users/journals/likes").tag(this)
                .execute(new HttpResponeListener<List<FindListBean>>(new TypeToken<List<FindListBean>>() {
                }, this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_find_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // The adapter is created before super.initView() so the base setup sees it.
        mSuperBaseAdapter = new FindListAdapter(getActivity());
        super.initView();
        // Set after super.initView(), so this staggered layout replaces any layout manager the
        // base setup applied; it lets items of different heights share two columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Adds spacing between the staggered items, built with the value 6.
        mRecyclerView.addItemDecoration(new StaggeredDividerItemDecoration(getActivity(), 6));
    }
}
