/*
 * Shows the user's collection list by placing a UserCollectionListFragment in the fg_id container
 * of user_collection_fragment_layout. The fragment is added only when the activity starts fresh.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserCollectionListFragment;
import com.runjia.dingdang.R;

/**个人收藏*/
public class UserCollectionListActivity extends BaseActivity<String> {
    private UserCollectionListFragment mUserCollectionListFragment;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // On recreation the fragment manager brings back the list fragment itself.
        if (savedInstanceState == null)
            initFragment();
    }
    //初始化fragment
    private void initFragment(){
        mUserCollectionListFragment = new UserCollectionListFragment();
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.add(R.id.fg_id,mUserCollectionListFragment);
        // commitAllowingStateLoss does not throw if state is already saved, but the add may then
        // be lost on restore.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_collection_fragment_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的收藏";
    }
}
