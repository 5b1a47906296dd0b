package com.app.ui.activity.vip;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserCouponListFragment;
import com.runjia.dingdang.R;

public class SelecCoupinListActivity extends BaseActivity<String> {


    private UserCouponListFragment mDingDangVipListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // On recreation the fragment manager brings back the list fragment, but not its type.
        if (savedInstanceState == null) {
            initFragment();
        } else {
            mDingDangVipListFragment = (UserCouponListFragment) getSupportFragmentManager().findFragmentById(R.id.fg_id);
            mDingDangVipListFragment.setType(4);
        }
    }

    /**
     * This is the same single-container hosting as the VIP list screens, but with
     * UserCouponListFragment. Type 4 is set before the add, so it is in place before the fragment
     * attaches.
     */
    private void initFragment() {
        this.mDingDangVipListFragment = new UserCouponListFragment();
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
        return "选择优惠券";
    }

}
