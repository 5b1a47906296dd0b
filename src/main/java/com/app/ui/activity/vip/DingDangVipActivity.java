/*
 * Shows a VIP card list by hosting one DingDangVipListFragment, always with type 3, in the
 * R.id.fg_id container of the shared single-fragment layout. A first launch builds and adds the
 * fragment through initFragment. A recreated activity fetches the instance the fragment manager
 * restored and sets the type on it again.
 */
package com.app.ui.activity.vip;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.vip.DingDangVipListFragment;
import com.runjia.dingdang.R;

public class DingDangVipActivity extends BaseActivity<String> {


    private DingDangVipListFragment mDingDangVipListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // On recreation the fragment manager brings back the list fragment, but not its type.
        if (savedInstanceState == null) {
            // Adding only when there is no saved state keeps a restored instance from getting a
            // second copy in the same container.
            initFragment();
        } else {
            mDingDangVipListFragment = (DingDangVipListFragment) getSupportFragmentManager().findFragmentById(R.id.fg_id);
            mDingDangVipListFragment.setType(3);
        }
    }

    private void initFragment() {
        this.mDingDangVipListFragment = new DingDangVipListFragment();
        mDingDangVipListFragment.setType(3);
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
        return "钉铛VIP";
    }

}
