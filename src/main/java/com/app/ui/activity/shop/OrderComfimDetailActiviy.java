/*
 * Shows the order confirmation screen: a list with refresh and load-more turned off, backed by an
 * OrderComfirmShopListAdapter filled with three fixed placeholder rows.
 */
package com.app.ui.activity.shop;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.shop.OrderComfirmShopListAdapter;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderComfimDetailActiviy extends BaseActivity<String> {
    SuperRecyclerView mSuperRecyclerView;
    OrderComfirmShopListAdapter mShopListAdapter;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSuperRecyclerView = findView(R.id.order_detail_zg_img_id);
        mShopListAdapter = new OrderComfirmShopListAdapter(this);

        // Both gestures are disabled, so the list never asks for more pages or a reload.
        mSuperRecyclerView.setLoadMoreEnabled(false);
        mSuperRecyclerView.setRefreshEnabled(false);

        mSuperRecyclerView.setAdapter(mShopListAdapter);
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Three empty strings give the adapter three rows; no order data is read from the intent.
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        mShopListAdapter.addData(list);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.order_confirm_pay_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "订单确认";
    }
}
