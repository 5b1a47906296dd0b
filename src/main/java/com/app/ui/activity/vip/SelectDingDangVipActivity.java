/*
 * Hosts one DingDangVipListFragment with type 4 for picking a VIP card, in the same way as the
 * other single-list screens. A fresh start adds the fragment through initFragment, while
 * recreation looks it up in R.id.fg_id and applies the type again.
 */
package com.app.ui.activity.vip;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.vip.DingDangVipListFragment;
import com.runjia.dingdang.R;

public class SelectDingDangVipActivity extends BaseActivity<String> {


    private DingDangVipListFragment mDingDangVipListFragment;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // On recreation the fragment manager brings back the list fragment, but not its type.
        if (savedInstanceState == null) {
            initFragment();
        } else {
            // The cast relies on initFragment having placed this fragment type in R.id.fg_id
            // before the state was saved.
            mDingDangVipListFragment = (DingDangVipListFragment) getSupportFragmentManager().findFragmentById(R.id.fg_id);
            mDingDangVipListFragment.setType(4);
        }

    }

    private void initFragment() {
        this.mDingDangVipListFragment = new DingDangVipListFragment();
        mDingDangVipListFragment.setType(4);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fg_id, mDingDangVipListFragment);
        transaction.commit();

    }


    @Override
    protected int getActivitylayout() {
        return R.layout.include_fragment_layout;
    }

    @Override
    protected String getTitleText() {
        return "选择Vip卡";
    }

}
