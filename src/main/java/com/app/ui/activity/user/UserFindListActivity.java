/*
 * Shows the list of items the user has liked by placing a UserFindListFragment in fg_id of
 * include_fragment_layout. That layout is shared with UserCenterActivity. The fragment is added
 * only on a fresh start.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserFindListFragment;
import com.runjia.dingdang.R;

/**我点赞的列表*/
public class UserFindListActivity extends BaseActivity<String> {
    private UserFindListFragment mUserFindListFragment;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // On recreation the fragment manager brings back the list fragment itself.
        if (savedInstanceState == null)
            initFragment();
    }

    /**初始化fragment*/
    private void initFragment(){
        mUserFindListFragment = new UserFindListFragment();
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.add(R.id.fg_id,mUserFindListFragment);
        // commitAllowingStateLoss avoids an exception if state is already saved, but the add may
        // then be lost on restore.
        mFragmentTransaction.commitAllowingStateLoss();
    }
    @Override
    protected int getActivitylayout() {
        return R.layout.include_fragment_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的点赞";
    }
}
