/*
 * Shows a list of transfers in a fragment that builds on MyTransferListOneFragment, with a row of
 * three filter tabs and the current user's picture and nickname taken from SharedPreferencesUtil.
 * initView sets up the adapter and the pull-to-refresh list, then selects the first tab. Each tab
 * click sets the inherited mGive field, redraws the tab highlight through changeClickType and then
 * calls onRefresh. Each onRefresh call is made after mGive has been updated.
 */
package com.app.ui.fragment.factory.transfer;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ThisAppApplication;
import com.app.ui.adapter.factory.MyTransferListAdapter;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.runjia.dingdang.R;

/**
 * This class handles clicks only for the three tabs; the item, child-item and loading listeners it
 * registers as "this" are served through the parent type.
 */
public class MyTransferListUserFragment extends MyTransferListOneFragment implements View.OnClickListener{
    @Override
    protected void initData() {
        // Sets mGive to -1, the same value the first tab sets, before emptyLayoutClick runs.
        mGive = -1;
        emptyLayoutClick();
    }

    @Override
    protected void initView() {
        // The adapter is created before the list is looked up, because the setup below binds the
        // adapter to the list.
        mSuperBaseAdapter = new MyTransferListAdapter(getActivity());
        ((MyTransferListAdapter)mSuperBaseAdapter).setType(2);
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
        // The user's picture and nickname come from the SharedPreferencesUtil singleton and are
        // shown once, when the view is built.
        ThisAppApplication.loadImage(SharedPreferencesUtil.getInstance().getUserFace(), findView(R.id.face));
        ((TextView) findView(R.id.nick)).setText(SharedPreferencesUtil.getInstance().getUserNick());
        // Starts in the first tab's state, so mGive and the highlighted tab agree before any
        // click.
        mGive = -1;
        changeClickType(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_transfer_list_main_user_layout;
    }

    @Override
    public void onClick(View v) {
        // The tab index passed on is always mGive plus one: usort_1 gives -1 and 0, usort_2 gives
        // 0 and 1, usort_3 gives 1 and 2.
        switch (v.getId()){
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
        // Runs after the switch, so the reload reads the mGive value just set by the clicked tab.
        onRefresh();
    }

    /**
     * For index 1, usort_2 gets white text on main_app_color, while usort_1 and usort_3 get
     * main_app_color text on a transparent background. Any index other than 0, 1 or 2 leaves all
     * three tabs unchanged.
     */
    private void changeClickType(int index){
        switch (index){
            case 0:
                ((TextView)findView(R.id.usort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((TextView)findView(R.id.usort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView)findView(R.id.usort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView)findView(R.id.usort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView)findView(R.id.usort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView)findView(R.id.usort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                break;
            case 1:
                ((TextView)findView(R.id.usort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((TextView)findView(R.id.usort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView)findView(R.id.usort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView)findView(R.id.usort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView)findView(R.id.usort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView)findView(R.id.usort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                break;
            case 2:
                ((TextView)findView(R.id.usort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((TextView)findView(R.id.usort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView)findView(R.id.usort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView)findView(R.id.usort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView)findView(R.id.usort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView)findView(R.id.usort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                break;
        }
    }
}
