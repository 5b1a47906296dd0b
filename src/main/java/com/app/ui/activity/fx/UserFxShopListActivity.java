/*
 * Shows one shop list fragment under a fixed title through the base activity's hooks. It is added
 * only on first launch, and it goes into the fg_id container, so the layout returned here must
 * contain that view. On recreation the fragment manager restores the fragment.
 */
package com.app.ui.activity.fx;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserFxShopFragment;
import com.runjia.dingdang.R;

public class UserFxShopListActivity extends BaseActivity<String> {

    private UserFxShopFragment mUserFxShopFragment;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // After recreation the FragmentManager has already restored the list fragment.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initFragment() {
        mUserFxShopFragment = new UserFxShopFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fg_id, mUserFxShopFragment);
        // Allowing state loss lets the commit run even after state was saved, rather than
        // throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_collection_fragment_layout;
    }

    @Override
    protected String getTitleText() {
        return "分销商品";
    }
}
