/*
 * Shows the current user's courier list in a pull-to-refresh recycler view, under a header with
 * the saved user avatar, the saved nickname and three filter tabs. initView builds the adapter in
 * mode 4 and registers this fragment as item, child-item and loading listener, so list events and
 * refresh or load-more come back through the inherited handlers. A tab click stores a give value
 * in the inherited mGive field, restyles the tabs through changeClickType and then calls
 * onRefresh, so the list reloads with that value.
 */
package com.app.ui.fragment.factory.courier;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ThisAppApplication;
import com.app.ui.adapter.factory.MyCourierListAdapter;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.runjia.dingdang.R;

public class MyCourierListUserFragment extends MyCourierListOneFragment implements View.OnClickListener {

    @Override
    protected void initView() {

        // The adapter is built and put into mode 4 before it is attached, so the recycler view
        // only ever receives it already configured.
        mSuperBaseAdapter = new MyCourierListAdapter(getActivity());
        ((MyCourierListAdapter)mSuperBaseAdapter).setType(4);
        mRecyclerView = findView(R.id.view_holder);
        if (mSuperBaseAdapter != null && mRecyclerView != null) {
            mRecyclerView.setAdapter(mSuperBaseAdapter);
            mSuperBaseAdapter.setOnItemClickListener(this);
        }
        // Pull-to-refresh and load-more are both enabled and report to this fragment as the
        // loading listener; 22 and 0 are passed to the library's progress-style setters as they
        // stand.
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
        // Only the three tabs register this fragment as click listener here, so in this class
        // onClick handles only their ids.
        findView(R.id.usort_1).setOnClickListener(this);
        findView(R.id.usort_2).setOnClickListener(this);
        findView(R.id.usort_3).setOnClickListener(this);
        // Avatar and nickname are read from SharedPreferencesUtil once, when the view is built,
        // and are not read again when the list reloads.
        ThisAppApplication.loadImage(SharedPreferencesUtil.getInstance().getUserFace(), findView(R.id.face));
        ((TextView)findView(R.id.nick)).setText(SharedPreferencesUtil.getInstance().getUserNick());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_courier_list_main_user_layout;
    }

    @Override
    public void onClick(View v) {
        // Tabs 1, 2 and 3 map to mGive values -1, 0 and 1 and to highlight indexes 0, 1 and 2; for
        // example usort_2 sets mGive to 0 and highlights the middle tab.
        switch (v.getId()) {
            case R.id.usort_1:
                mGive = -1;
                changeClickType(0);
                break;
            case R.id.usort_2:
                mGive = 0;
                changeClickType(1);
                break;
            case R.id.usort_3:
                mGive =1;
                changeClickType(2);
                break;
        }
        // onRefresh runs after the switch on every call, so a click with an unmatched id would
        // still reload with mGive unchanged.
        onRefresh();
    }


    /**
     * Highlights tab index with white text on main_app_color and resets the other two to
     * main_app_color text on transparent. Values other than 0 to 2 change nothing.
     */
    private void changeClickType(int index) {
        // Each case sets the colours of all three tabs, so the result does not depend on which tab
        // was highlighted before.
        switch (index) {
            case 0: {
                ((TextView) findView(R.id.usort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((TextView) findView(R.id.usort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView) findView(R.id.usort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            }
            break;
            case 1: {
                ((TextView) findView(R.id.usort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((TextView) findView(R.id.usort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
               ((TextView) findView(R.id.usort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

            }
            break;
            case 2: {
                ((TextView) findView(R.id.usort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((TextView) findView(R.id.usort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView) findView(R.id.usort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.usort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            }
            break;
        }
    }
}
