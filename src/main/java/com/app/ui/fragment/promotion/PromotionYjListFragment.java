/*
 * Lists the promotion commission records in a vertical list. The adapter is set before the base
 * view setup, and the load runs through initData, emptyLayoutClick and requestData. The parsed
 * list of record beans returns to this fragment through HttpResponeListener.
 */
package com.app.ui.fragment.promotion;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.promtion.PrompotionYjListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.promotion.PromotionYjListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.List;

public class PromotionYjListFragment extends RecyclerViewBaseRefreshFragment<PrompotionYjListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // Must be in the field before super.initView(), which runs right after.
        mSuperBaseAdapter = new PromotionYjListAdapter(getActivity());
        super.initView();
        // Set after the base setup, so this manager decides the final layout.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    protected void emptyLayoutClick() {
        // The empty-layout tap and the first load share this path, so both send the same request.
        isVisableView(3);
        requestData();
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // No page number is added, so every run fetches the same record list; the tag ties it to
        // this instance.
        OkGo.<String>get("https://api.service-app.example/users/agent/record")
                .tag(this)
                .execute(new HttpResponeListener<List<PrompotionYjListBean>>(new TypeToken<List<PrompotionYjListBean>>() {
                }, this));
    }
}
