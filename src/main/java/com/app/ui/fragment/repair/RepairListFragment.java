/*
 * Lists businesses of one service kind in a vertical, paged list, sorted by the mode given through
 * setType. The service kind comes from the host activity's intent extra "type". The sort mode and
 * the current page are both built into each request. Tapping a row opens the business's service
 * screen, and tapping its call view dials the business. If no location code is known yet, initView
 * starts location with a callback that refreshes the list once a fix arrives, so a nearby list can
 * include the location.
 */
package com.app.ui.fragment.repair;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.app.ThisAppApplication;
import com.app.bean.business.BusinessListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.repair.RepairShopSeviceMainActivity;
import com.app.ui.adapter.repair.RepairListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * Des: 洗车列表
 */

public class RepairListFragment extends RecyclerViewBaseRefreshFragment<BusinessListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {

    /**
     * Any value other than 0 or 1 selects the nearby sort in requestData.
     */
    private int mType;//0 默认最新 1 默认推荐 2 默认距离

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        // This list's first load and empty-layout tap start with onRefresh and then defer to the
        // base version.
        onRefresh();
        isVisableView(3);
        super.emptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new RepairListAdapter(getActivity());
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The location request only starts while the app-wide code is still empty; once it is set,
        // later lists skip this.
        if (StringUtil.isEmptyString(ThisAppApplication.mLocalCode)) {
            ThisAppApplication.getInstance().setLocationCallBack(new ThisAppApplication.locationCallBack() {
                @Override
                public void location(AMapLocation aMapLocation) {
                    // A list whose screen was left before the fix has nothing to refresh.
                    if (isAdded()) RepairListFragment.this.onRefresh();
                    // Clearing the callback after the first fix means later fixes do not refresh
                    // this list again.
                    ThisAppApplication.getInstance().setLocationCallBack(null);
                }
            });
            // Started only after the callback is registered, so the first fix cannot arrive with
            // nothing to receive it.
            ThisAppApplication.getInstance().startLocation();
        }
        // Without this registration, taps on child views such as the call view would not reach
        // onItemChildClick.
        mSuperBaseAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void requestData() {
        // Read from the host activity on every request, defaulting to 0 when the extra is missing.
        int type = getActivity().getIntent().getIntExtra("type", 0);
        String baseUrl = "https://api.service-app.example/business";
        // The kind picks a path ending in a filter or tag parameter. For example, kind 1 with
        // mType 0 yields the repair path with tag=new.
        if (type == -1) {
            baseUrl = "https://api.service-app.example/business" + "?filter=";
        } else if (type == 0) {
            baseUrl = "https://api.service-app.example/business" + "/wash?tag=";
        } else if (type == 1) {
            baseUrl = "https://api.service-app.example/business" + "/repair?tag=";
        } else if (type == 2) {
            baseUrl = "https://api.service-app.example/business" + "/maintain?tag=";
        } else if (type == 3) {
            baseUrl = "https://api.service-app.example/business" + "/laundry?tag=";
        }
        if (mType == 0) {
            baseUrl += "new";
        } else if (mType == 1) {
            baseUrl += "recom";
        } else {
            // The location code is the app-wide value that the callback in initView waits for.
            baseUrl += "nearby&location=" + ThisAppApplication.mLocalCode;
        }
        // The page part comes from getCurrentPage(1) and is appended after the sort parameters.
        OkGo.<String>get(baseUrl + getCurrentPage(1))
                .tag(this)
                .execute(new HttpResponeListener<List<BusinessListBean>>(new TypeToken<List<BusinessListBean>>() {
                }, this));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // The detail screen opens on this list's tab (the first for a list of no single kind, -1).
        intent.putExtra("type", Math.max(0, getActivity().getIntent().getIntExtra("type", 0)));
        // The business id at the tapped position goes to the service screen under the extra "id".
        intent.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
        startMyActivity(intent, RepairShopSeviceMainActivity.class);
        super.onItemClick(view, position);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // Only the call view reacts; taps on other child views are ignored.
        if (view.getId() == R.id.call_root_id) {
            // Dials the phone number of the business in the tapped row.
            AppConfig.callPhone(getActivity(), mSuperBaseAdapter.getAllData(position).getTel());
        }
    }
}
