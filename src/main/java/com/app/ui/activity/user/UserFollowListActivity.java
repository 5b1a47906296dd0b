package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserFSFragment;
import com.runjia.dingdang.R;

/**
 * @描述 关注/粉丝列表
 */
public class UserFollowListActivity extends BaseActivity<String> {
    private UserFSFragment mUserFollowListFragment;
    @Override
    protected void onActivityCreate(Bundle bundle) {
        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_fragment_layout;
    }

    @Override
    protected String getTitleText() {

        // A "type" of 1 gives the follow title. Any other value, including a missing extra (read
        // as 0), gives the fans title.
        return getIntent().getIntExtra("type", 0)==1?"关注":"粉丝";
    }

    private void initFragment() {
        mUserFollowListFragment = new UserFSFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Fills the fg_id container of include_fragment_layout. commitAllowingStateLoss lets the
        // add run after state has been saved, but then the add may not survive a restore.
        transaction.add(R.id.fg_id, mUserFollowListFragment);
        transaction.commitAllowingStateLoss();
    }
}
