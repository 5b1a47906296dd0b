/*
 * Hosts the article list fragment in a container of its layout, under a fixed title.
 */
package com.app.ui.activity.school;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.school.SchoolListFragment;
import com.runjia.dingdang.R;

// 学堂加载
public class SchoolListActivity extends BaseActivity<String> {

    private SchoolListFragment mSchoolListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // On recreation the fragment manager brings back the list fragment itself.
        if (savedInstanceState == null)
            initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.school_list_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "修鞋学堂";
    }

    private void initFragment() {
        mSchoolListFragment = new SchoolListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added rather than replaced into fg_id. The null check in
        // onActivityCreate keeps a recreated activity from adding a second copy.
        transaction.add(R.id.fg_id, mSchoolListFragment);
        // The transaction commits even after the state has been saved, and in that case the add
        // can be lost along with the state.
        transaction.commitAllowingStateLoss();
    }
}
