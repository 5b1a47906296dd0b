/*
 * Hosts the address list screen: on first creation it adds an AddressListFragment into the
 * address_list_frag_id container, and the add button opens AddressEditActivity in create mode.
 */
package com.app.ui.activity.shop;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.shop.AddressListFragment;
import com.runjia.dingdang.R;

/*
* 地址列表
* */
public class AddressListMainActivity extends BaseActivity<String> {
    AddressListFragment mAddressListFragment;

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
        mAddressListFragment = new AddressListFragment();
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fManager.beginTransaction();
        fragmentTransaction.add(R.id.address_list_frag_id, mAddressListFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.add_address_id:
                // No "type" extra is passed, so the edit screen falls back to type 0 and creates a
                // new address.
                startMyActivity(AddressEditActivity.class);
                break;
            // Other clicks go to the base handler; the add button does not.
            default:
                super.click(v);

        }
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.address_list_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的收货地址";
    }
}
