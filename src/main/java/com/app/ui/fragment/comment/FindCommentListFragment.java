/*
 * Shows the comments list as pages. initView installs the adapter before the parent sets up the
 * list, initData starts a refresh, and requestData fetches one page whose JSON items are kept as
 * text for the adapter to read.
 */
package com.app.ui.fragment.comment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.http.JsonTextListListener;
import com.app.ui.adapter.comment.FindCommentListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

/****
 * 我的评论-》社区评论（我在动态下的评论）
 */
public class FindCommentListFragment extends RecyclerViewBaseRefreshFragment<String> {

    @Override
    protected void initView() {
        // Set before super.initView runs, so the parent's setup already sees this adapter.
        mSuperBaseAdapter = new FindCommentListAdapter(getActivity());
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
        // getCurrentPage(0) appends "?page=1&size=10" on the first page, because this URL has no
        // query yet; tag(this) labels the request with this fragment.
        OkGo.get("https://api.appserver.example/users/journals/comments" + getCurrentPage(0)).tag(this)
                .execute(new JsonTextListListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
}
