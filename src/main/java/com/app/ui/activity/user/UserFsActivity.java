/*
 * Hosts a UserFSFragment that lists a user's fans. The fragment is added once on first create and
 * looked up from the FragmentManager after recreation. The title depends on whether the intent's
 * "id" is the signed-in user's id. callGz passes a follow change to the fragment before the base
 * activity sees it.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserFSFragment;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.runjia.dingdang.R;

/**
 * @描述 用戶粉丝
 */
public class UserFsActivity extends BaseActivity<String> {
    private UserFSFragment mUserFsFragment;
    @Override
    protected void onActivityCreate(Bundle bundle) {
        // After recreation the FragmentManager has already restored the list, so it is looked up.
        if (bundle == null) {
            initFragment();
        } else {
            mUserFsFragment = (UserFSFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        }
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {

        String name=getIntent().getStringExtra("name");
        // The "id" extra defaults to 0, so an intent without it is compared as user 0 against the
        // stored id.
        if (getIntent().getIntExtra("id",0)==SharedPreferencesUtil.getInstance().getUserId()){
            return "我的粉丝";
        }
        // For another user the title is the "name" extra plus "的粉丝"; for example, name "Li" gives
        // "Li的粉丝".
        return name+"的粉丝";
    }

    private void initFragment() {
        mUserFsFragment = new UserFSFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.dynamic_detail_fg_id, mUserFsFragment);

        transaction.commitAllowingStateLoss();
    }

    @Override
    public void callGz(boolean gz) {
        mUserFsFragment.setCallGz(gz);
        super.callGz(gz);
    }
}
