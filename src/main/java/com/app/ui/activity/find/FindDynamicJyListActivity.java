/*
 * Hosts a FindDynamicJyListFragment in a toolbar-and-refresh layout. It is titled as the
 * participant list when the "type" extra is 1, and as the like list otherwise.
 */
package com.app.ui.activity.find;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.find.FindDynamicJyListFragment;
import com.runjia.dingdang.R;

/*点赞和参与人数*/
public class FindDynamicJyListActivity extends BaseActivity<String> {

    private FindDynamicJyListFragment mFindDynamicJyListFragment;

    @Override protected void onActivityCreate(Bundle savedInstanceState) {
        // After recreation the FragmentManager has already restored the list.
        if (savedInstanceState != null) {
            mFindDynamicJyListFragment = (FindDynamicJyListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        // The fragment is added without a tag, so after recreation it is found again by its
        // container id.
        mFindDynamicJyListFragment = new FindDynamicJyListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.dynamic_detail_fg_id, mFindDynamicJyListFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override protected String getTitleText() {
        // A missing extra defaults to 0 and shows the like title; only exactly 1 selects the
        // participant title.
        return getIntent().getIntExtra("type", 0) == 1 ? "参与人数" : "点赞";
    }

    @Override protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }
}
