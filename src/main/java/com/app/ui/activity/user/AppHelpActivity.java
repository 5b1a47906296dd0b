/*
 * Shows the help centre by placing a UserHelpListFragment in the fg_id container of
 * user_help_main_layout. The fragment is added only when the activity starts fresh, not when it is
 * recreated.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserHelpListFragment;
import com.runjia.dingdang.R;

/**用户帮助*/
public class AppHelpActivity extends BaseActivity<String> {
    private UserHelpListFragment mUserHelpListFragment;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // On recreation the fragment manager brings back the list fragment itself.
        if (savedInstanceState == null)
            initFragment();
    }
    /**初始化fragment*/
    private void initFragment(){
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mUserHelpListFragment == null) {
            mUserHelpListFragment = new UserHelpListFragment();
        } else {
            mFragmentTransaction.remove(mUserHelpListFragment);
        }
        // The container id must exist in user_help_main_layout for the add to succeed.
        mFragmentTransaction.add(R.id.fg_id, mUserHelpListFragment);
        // commit() is asynchronous, so the fragment attaches after this method returns.
        mFragmentTransaction.commit();

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_help_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "帮助中心";
    }
}
