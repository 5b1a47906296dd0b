/*
 * Shows a static screen with the entry form's title and its own layout, adding no behavior beyond
 * the base activity.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import com.app.ui.activity.BaseActivity;
import com.runjia.dingdang.R;

public class UserShoesSettledinLoadActivity extends BaseActivity<String>{

    @Override
    protected String getTitleText() {
        return "鞋匠之家";
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shoes_settledin_load_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

    }

}
