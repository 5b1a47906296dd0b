/*
 * Shows a single list fragment inside the shared fragment container layout, under a fixed title
 * supplied through the base activity's hooks. The fragment is created and added only on first
 * launch, because on recreation the fragment manager restores it.
 */
package com.app.ui.activity.fx;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.fx.UserFxDetailListFragment;
import com.runjia.dingdang.R;

public class UserFxDetailListActivity extends BaseActivity<String> {

    private UserFxDetailListFragment mUserFxDetailListFragment;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // After recreation the FragmentManager has already restored the list fragment.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initFragment() {
        mUserFxDetailListFragment = new UserFxDetailListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fg_id, mUserFxDetailListFragment);
        // Committing while allowing state loss means the add still goes through if the activity
        // state has already been saved, though it could be lost on a later restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_fragment_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的分销";
    }
}
