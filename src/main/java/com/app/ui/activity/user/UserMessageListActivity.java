package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserMessageListFragment;
import com.runjia.dingdang.R;

/**
 * @描述 我的消息fragment
 */
public class UserMessageListActivity extends BaseActivity<String> {
    private UserMessageListFragment messageListFragment;

    @Override
    protected void onActivityCreate(Bundle bundle) {
        // On recreation the fragment manager brings back the list fragment itself.
        if (bundle == null)
            initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_fragment_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的消息";
    }

    /**
     * A first create adds a new UserMessageListFragment to fg_id. commitAllowingStateLoss lets the
     * add go through after state is saved, at the risk of losing it on restore.
     */
    private void initFragment() {
        messageListFragment = new UserMessageListFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fg_id, messageListFragment);
        transaction.commitAllowingStateLoss();
    }
}
