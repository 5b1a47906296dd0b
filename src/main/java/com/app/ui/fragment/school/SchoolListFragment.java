/*
 * Shows a vertical list of articles loaded from the articles endpoint, with the current page
 * appended to the path. initData calls emptyLayoutClick, which starts the request and then shows
 * view state 3. Tapping an item opens SchoolDetailActivity and passes that item's id.
 */
package com.app.ui.fragment.school;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.learn.LearnListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.school.SchoolDetailActivity;
import com.app.ui.adapter.school.SchoolListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.banner.AppImageBanner;
import com.app.ui.view.circleindicator.CircleIndicator;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.List;

public class SchoolListFragment extends RecyclerViewBaseRefreshFragment<LearnListBean> {
    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        requestData();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        // getCurrentPage(0) is appended directly after "articles", with no separator added here.
        OkGo.<List<LearnListBean>>get("https://api.app.example/articles" + getCurrentPage(0))
                .tag(this)
                .execute(new HttpResponeListener(new TypeToken<List<LearnListBean>>() {
                }, this));
    }

    @Override
    protected void initView() {
        // The adapter is assigned before super.initView(), so it is already set while the base
        // class prepares the view.
        mSuperBaseAdapter = new SchoolListAdapter(getActivity());
        super.initView();
        // The layout manager is set after super.initView(), once mRecyclerView has been assigned.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void addHeadview() {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.school_list_top_item_layout,null);
        mSuperBaseAdapter.addHeaderView(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    private AppImageBanner mAppImageBanner;
    private CircleIndicator mCircleIndicator;
    @Override
    public void onItemClick(View view, int position) {
        Intent intent=new Intent();
        // The id comes from the tapped row, read through getAllData(position).
        intent.putExtra("id",mSuperBaseAdapter.getAllData(position).getId());
        startMyActivity(intent, SchoolDetailActivity.class);
        super.onItemClick(view, position);
    }
}
