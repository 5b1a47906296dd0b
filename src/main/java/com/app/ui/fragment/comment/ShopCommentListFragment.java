/*
 * Shows a refreshable list of reviews for one commodity, fetched from the mall API using the "id"
 * extra of the hosting activity's intent. The first load goes through the same path as a tap on
 * the empty layout. The response is parsed as a JSON array of BusinessCommentListBean and passed
 * back with this fragment as the target of HttpResponeListener.
 */
package com.app.ui.fragment.comment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.business.BusinessCommentListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.shoes.ShoesCommentListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.List;

/**
 * 商品评价列表
 */
public class ShopCommentListFragment extends RecyclerViewBaseRefreshFragment<BusinessCommentListBean> {

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        // The request is started first, and then isVisableView(3) switches what is shown while it
        // runs.
        requestData();
        isVisableView(3);
    }


    @Override
    protected void requestData() {
        // Without an "id" extra the path uses 0, as in .../commodities/0/evaluate. Whatever
        // getCurrentPage(0) returns is appended after /evaluate, and tag(this) lets OkGo cancel
        // the request by this fragment's tag.
        OkGo.get("https://api.shop.example/mall/commodities/" + getActivity().getIntent().getIntExtra("id", 0) + "" +
                "/evaluate"

                + getCurrentPage(0)

        ).tag(this)
                .execute(new HttpResponeListener(new TypeToken<List<BusinessCommentListBean>>() {
                }, this));
    }

    @Override
    protected void initView() {
        // The adapter is assigned before super.initView(), so the base setup sees this adapter and
        // not an unset field.
        mSuperBaseAdapter = new ShoesCommentListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
}
