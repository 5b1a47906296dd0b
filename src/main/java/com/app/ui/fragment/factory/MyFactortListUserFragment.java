/*
 * A variant of the order list for the signed-in user. It reuses requestData and the row-click
 * handling of MyFactortListOneFragment but builds its own layout. Three tabs set mGive to -1, 0 or
 * 1 and reload, and a header shows the stored face image and nickname. It does not call the parent
 * initView, so the shop panel, sort tabs and top tabs are not wired here. mType stays whatever
 * setType gave it.
 */
package com.app.ui.fragment.factory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ThisAppApplication;
import com.app.ui.adapter.factory.MyFactoryListAdapter;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.runjia.dingdang.R;

/**
 * 工厂订单列表
 */
public class MyFactortListUserFragment extends MyFactortListOneFragment implements View.OnClickListener {

    @Override
    protected void initData() {
        // mGive is set to -1 before the first request. With mType 3, this asks the finish endpoint
        // without a give parameter.
        mGive = -1;
        emptyLayoutClick();
    }

    @Override
    protected void initView() {
        // The adapter always uses type 2 here, whatever mType is.
        mSuperBaseAdapter = new MyFactoryListAdapter(getActivity());
        ((MyFactoryListAdapter) mSuperBaseAdapter).setType(2);
        // Sets up the list itself rather than through super.initView(), which would also wire the
        // parent's shop panel and sort tabs.
        mRecyclerView = findView(R.id.view_holder);
        if (mSuperBaseAdapter != null && mRecyclerView != null) {
            mRecyclerView.setAdapter(mSuperBaseAdapter);
            mSuperBaseAdapter.setOnItemClickListener(this);
        }

        if (mRecyclerView != null) {
            mRecyclerView.setRefreshEnabled(true);
            mRecyclerView.setLoadMoreEnabled(true);
            mRecyclerView.setLoadingListener(this);
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(0);
            mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        }

        mSuperBaseAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        findView(R.id.usort_1).setOnClickListener(this);
        findView(R.id.usort_2).setOnClickListener(this);
        findView(R.id.usort_3).setOnClickListener(this);

        ThisAppApplication.loadImage(SharedPreferencesUtil.getInstance().getUserFace(),
                (ImageView) findView(R.id.face));
        ((TextView) findView(R.id.nick)).setText(SharedPreferencesUtil.getInstance().getUserNick());

        // Starts on the first tab, with give -1 and usort_1 highlighted.
        mGive = -1;
        changeClickType(0);
    }

    @Override
    public void onClick(View view) {
        // Each tab sets mGive (-1, 0 or 1 for usort_1 to usort_3), moves the highlight, and then
        // reloads with onRefresh.
        switch (view.getId()) {
            case R.id.usort_1:
                mGive = -1;
                changeClickType(0);
                break;
            case R.id.usort_2:
                mGive = 0;
                changeClickType(1);
                break;
            case R.id.usort_3:
                mGive = 1;
                changeClickType(2);
                break;
        }

        onRefresh();
    }

    /**
     * This method is private, so it is separate from the parent's method of the same name and
     * leaves mOrderBy unchanged. It only moves the highlight among usort_1 to usort_3.
     */
    private void changeClickType(int type) {
        switch (type) {
            case 0:
                ((TextView) findView(R.id.usort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((TextView) findView(R.id.usort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView) findView(R.id.usort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                break;
            case 1:
                ((TextView) findView(R.id.usort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((TextView) findView(R.id.usort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView) findView(R.id.usort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                break;
            case 2:
                ((TextView) findView(R.id.usort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((TextView) findView(R.id.usort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView) findView(R.id.usort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_factory_list_main_user_layout;
    }
}
