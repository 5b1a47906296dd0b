/*
 * Hosts the user comment screen, adding a ShopCommentListFragment into the dynamic_detail_fg_id
 * container on first creation only.
 */
package com.app.ui.activity.shop;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.comment.ShopCommentListFragment;
import com.runjia.dingdang.R;

public class ShopCommentActivity extends BaseActivity<String> {
    private ShopCommentListFragment mShopCommentFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // On recreation the fragment manager brings back the list fragment itself.
        if (savedInstanceState == null)
            initFragment();
    }

    /**
     * Uses commitAllowingStateLoss, so the add goes through even if state has already been saved,
     * at the risk of it not being restored.
     */
    private void initFragment() {
        mShopCommentFragment = new ShopCommentListFragment();
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fManager.beginTransaction();
        fragmentTransaction.add(R.id.dynamic_detail_fg_id, mShopCommentFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "用户评论";
    }
}
