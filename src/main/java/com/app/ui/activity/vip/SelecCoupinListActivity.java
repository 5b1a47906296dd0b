/*
 * Lets the user pick a coupon by hosting one UserCouponListFragment, set to type 4, in the shared
 * single-fragment layout. onActivityCreate either adds a new instance through initFragment or,
 * after recreation, finds the restored one by container id and sets its type again.
 */
package com.app.ui.activity.vip;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserCouponListFragment;
import com.runjia.dingdang.R;

public class SelecCoupinListActivity extends BaseActivity<String> {


    private UserCouponListFragment mCouponListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // On recreation the fragment manager brings back the list fragment, but not its type.
        if (savedInstanceState == null) {
            initFragment();
        } else {
            mCouponListFragment = (UserCouponListFragment) getSupportFragmentManager().findFragmentById(R.id.fg_id);
            mCouponListFragment.setType(4);
        }
    }

    private void initFragment() {
        this.mCouponListFragment = new UserCouponListFragment();
        // The type is set before the add is committed, so it is already on the fragment when the
        // transaction runs.
        mCouponListFragment.setType(4);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fg_id, mCouponListFragment);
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
