/*
 * Shows a paged list of the user's distribution goods. The agent commodities endpoint is fetched
 * with the page suffix from getCurrentPage(0), and JsonTextListListener parses the reply into the
 * adapter created in initView.
 */
package com.app.ui.fragment.user;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.http.JsonTextListListener;
import com.app.ui.adapter.fx.UserFxShopListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

/****
 * 我的-》分销商品
 */
public class UserFxShopFragment extends RecyclerViewBaseRefreshFragment<String> {

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserFxShopListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        // The first load takes the same path as a tap on the empty layout: onRefresh, then
        // isVisableView(3).
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        // The request is tagged with this fragment so that OkGo can cancel it by tag.
        OkGo.get("https://api.service-app.example/users/agent/commodities" + getCurrentPage(0)).tag(this)
                .execute(new JsonTextListListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
}
