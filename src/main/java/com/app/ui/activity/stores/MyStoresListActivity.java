/*
 * Shows the current user's stores by placing a MyStoresListFragment in the fg_id container of
 * my_store_list_main_layout, under the title returned by getTitleText. The fragment is created and
 * added only on a fresh start.
 */
package com.app.ui.activity.stores;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.stores.MyStoresListFragment;
import com.runjia.dingdang.R;

/**我的店铺管理*/
public class MyStoresListActivity extends BaseActivity<String> {
    private MyStoresListFragment mMyStoresListFragment;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // On recreation the fragment manager brings back the list fragment itself.
        if (savedInstanceState == null)
            initFragment();
    }
    /**初始化fragment*/
    private void initFragment(){
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mMyStoresListFragment == null) {
            mMyStoresListFragment = new MyStoresListFragment();
        } else {
            mFragmentTransaction.remove(mMyStoresListFragment);
        }
        // The container id R.id.fg_id must exist in the layout from getActivitylayout, or the add
        // fails when the transaction runs.
        mFragmentTransaction.add(R.id.fg_id, mMyStoresListFragment);
        // commit() only schedules the add, so the fragment is not yet attached when initFragment
        // returns.
        mFragmentTransaction.commit();

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.my_store_list_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的店铺";
    }
}
