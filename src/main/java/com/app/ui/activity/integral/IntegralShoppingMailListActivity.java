/*
 * Points-mall screen that places one list fragment into the fg_id container of the shared fragment
 * layout, under a fixed title supplied through the base activity's hooks. The fragment is added
 * only on first creation, because on recreation the fragment manager brings it back.
 */
package com.app.ui.activity.integral;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.integral.IntegralShoppingMainListFragment;
import com.runjia.dingdang.R;

/**
 * 积分商城
 */
public class IntegralShoppingMailListActivity extends BaseActivity<String> {

    private IntegralShoppingMainListFragment mIntegralShoppingMainListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // On recreation the fragment manager brings back the list fragment itself.
        if (savedInstanceState == null)
            initFragment();
    }

    private void initFragment() {
        mIntegralShoppingMainListFragment = new IntegralShoppingMainListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fg_id, mIntegralShoppingMainListFragment);
        // Allowing state loss avoids an exception if the state was already saved, at the risk of
        // losing this add.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_fragment_layout;
    }

    @Override
    protected String getTitleText() {
        return "积分商城";
    }
}
