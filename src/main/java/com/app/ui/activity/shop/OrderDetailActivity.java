/*
 * Shows one order's detail screen: a list whose adapter carries an address header and two footers,
 * plus cancel and pay buttons whose labels and visibility follow the "type" extra. Both buttons
 * must be found before initType runs, since initType writes to them.
 */
package com.app.ui.activity.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.shop.OrderHistoryListItemAdapter;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class OrderDetailActivity extends BaseActivity<String> {
    private SuperRecyclerView mSuperRecyclerView;
    OrderHistoryListItemAdapter mOrderHistoryListItemAdapter;
    TextView cencal, pay;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSuperRecyclerView = findView(R.id.view_holder);
        mOrderHistoryListItemAdapter = new OrderHistoryListItemAdapter(this);
        mSuperRecyclerView.setAdapter(mOrderHistoryListItemAdapter);
        mSuperRecyclerView.setLoadMoreEnabled(false);
        mSuperRecyclerView.setRefreshEnabled(false);
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        cencal = findView(R.id.user_shop_history_cancal_id);
        pay = findView(R.id.user_shop_history_pay_id);
        initType();
        initData();
    }

    /**
     * Maps the type to the buttons: 0 shows the cancel button; 1 and 2 relabel pay as a refund
     * request; 3 does the same and also shows the cancel button relabeled as a comment action; 4
     * marks pay as processing. Any other value leaves the layout's own labels.
     */
    private void initType() {
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            cencal.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            pay.setText("申请退款");
        } else if (type == 2) {
            pay.setText("申请退款");
        } else if (type == 3) {
            pay.setText("申请退款");
            cencal.setText("立即评论");
            cencal.setVisibility(View.VISIBLE);

        } else if (type == 4) {
            pay.setText("处理中");
        }
    }

    private void initData() {
        // Inflated with no parent, so the root layout parameters of these layouts are not applied
        // here.
        View inflate_top = LayoutInflater.from(this).inflate(R.layout.order_detail_list_top_address_item_layout, null);
        View inflate = LayoutInflater.from(this).inflate(R.layout.order_detail_list_order_item_layout, null);
        View inflate_b = LayoutInflater.from(this).inflate(R.layout.order_detail_list_shop_item_layout, null);
        // The address view sits above the rows, and the order view then the shop view sit below
        // them in that order; nothing in this activity adds rows.
        mOrderHistoryListItemAdapter.addHeaderView(inflate_top);
        mOrderHistoryListItemAdapter.addFooterView(inflate);
        mOrderHistoryListItemAdapter.addFooterView(inflate_b);

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.order_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "订单详细";
    }
}
