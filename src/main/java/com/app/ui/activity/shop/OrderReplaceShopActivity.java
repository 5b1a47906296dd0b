/*
 * Shows the return or exchange request layout under a fixed title; creation sets up nothing beyond
 * the base class.
 */
package com.app.ui.activity.shop;

import android.os.Bundle;

import com.app.ui.activity.BaseActivity;
import com.runjia.dingdang.R;

public class OrderReplaceShopActivity extends BaseActivity<String>{
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.order_relplease_shop_layout;
    }

    @Override
    protected String getTitleText() {
        return "申请退换";
    }
}
