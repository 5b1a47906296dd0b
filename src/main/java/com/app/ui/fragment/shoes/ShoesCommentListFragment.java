/*
 * Loads the comment list for the record whose id arrived in the host activity's intent and shows
 * it in a vertical RecyclerView. initData goes through emptyLayoutClick, so the first load and a
 * tap on the empty layout take the same request path, and the parsed list reaches the adapter in
 * onSuccess.
 */
package com.app.ui.fragment.shoes;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.business.BusinessCommentListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.shoes.ShoesCommentListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShoesCommentListFragment extends RecyclerViewBaseRefreshFragment<BusinessCommentListBean> {
    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void initView() {
        // The view is wired by hand here rather than through super.initView(), using the
        // view_holder RecyclerView of this fragment's own layout.
        mSuperBaseAdapter=new ShoesCommentListAdapter(getActivity());
        RecyclerView recyclerView= findView(R.id.view_holder);
        recyclerView.setAdapter(mSuperBaseAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void emptyLayoutClick() {
        requestData();
        isVisableView(3);
        super.emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // A missing "id" extra falls back to 0, which gives ".../business/0/evaluate".
        OkGo.<List<BusinessCommentListBean>>get("https://api.app.example/business"+String.format("/%d/evaluate",getActivity().getIntent().getIntExtra("id",0))).tag(this).execute(new HttpResponeListener<>(new TypeToken<List<BusinessCommentListBean>>(){},this));
    }

    @Override
    public void onSuccess(List<BusinessCommentListBean> pData, Call call, Response response) {

        mSuperBaseAdapter.addData(pData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shoes_detail_comment_list_layout;
    }
}
