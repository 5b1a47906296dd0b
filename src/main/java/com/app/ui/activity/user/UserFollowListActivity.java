/*
 * Shows either a user's follow list or their fan list inside one fragment container, chosen by the
 * intent's int extra "type". On first create initFragment adds the chosen fragment; on recreation
 * the restored one is looked up instead. callGz later forwards a follow change to whichever
 * fragment was kept, then to the base activity.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserFSFragment;
import com.app.ui.fragment.user.UserGzFragment;
import com.runjia.dingdang.R;

/**
 * @描述 关注/粉丝列表
 */
public class UserFollowListActivity extends BaseActivity<String> {
    /**
     * Declared as UserGzFragment yet may hold a UserFSFragment, so the assignment relies on
     * UserFSFragment being a subtype of it.
     */
    private UserGzFragment mUserFollowListFragment;
    @Override
    protected void onActivityCreate(Bundle bundle) {
        // After recreation the FragmentManager has already restored the list, so it is looked up.
        if (bundle == null) {
            initFragment();
        } else {
            mUserFollowListFragment = (UserGzFragment) getSupportFragmentManager().findFragmentById(R.id.fg_id);
        }
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_fragment_layout;
    }

    @Override
    protected String getTitleText() {

        // A missing "type" extra reads as 0, so the title falls back to "粉丝".
        return getIntent().getIntExtra("type", 0)==1?"关注":"粉丝";
    }

    private void initFragment() {
        // Type 1 lists the user's follows, any other type their fans, as the title says.
        mUserFollowListFragment = getIntent().getIntExtra("type", 0) == 1 ? new UserGzFragment() : new UserFSFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fg_id, mUserFollowListFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void callGz(boolean gz) {
        mUserFollowListFragment.setCallGz(gz);
        super.callGz(gz);
    }
}
