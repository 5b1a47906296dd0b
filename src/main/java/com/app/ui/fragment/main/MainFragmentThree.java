/*
 * Shows the shopping cart. A child ShopListFragment lists the items, while this fragment owns the
 * select-all box, the total price label and the checkout button. Changes in the list reach it as
 * EventBus events: type 1017 refreshes the total and type 1018 sets the select-all box. Ticking
 * the box tells the list to check or uncheck every item, and checkout sends the selected items to
 * OrderConfirmPayActivity.
 */
package com.app.ui.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.app.bean.shop.ShopCartListBean;
import com.app.ui.activity.order.OrderConfirmPayActivity;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.shop.ShopListFragment;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.runjia.dingdang.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public class MainFragmentThree extends BaseFragment<String> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    ShopListFragment mShopListFragment;
    private CheckBox mAllSelect;
    private TextView mAllPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_three_layout;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events from
        // initView until the fragment is destroyed.
        EventBus.getDefault().register(this);
        mAllSelect = findView(R.id.shop_cart_item_all_box_id);
        mAllPrice = findView(R.id.shop_cart_item_all_price_id);
        mAllSelect.setOnCheckedChangeListener(this);
        findView(R.id.shop_cart_item_all_js_id).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initFragment();
    }

    /**
     * Called from initData, after initView, so mShopListFragment is in place once the box and
     * button can be used. commitAllowingStateLoss lets the add go through even after the state has
     * been saved.
     */
    private void initFragment() {
        mShopListFragment = new ShopListFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager()
                .beginTransaction();
        fragmentTransaction.add(R.id.shop_detail_fg_id, mShopListFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // An empty selection only shows a toast. Otherwise the list is cast to Serializable for
        // the intent extra, so the list that getSelectAllData returns must be serializable at
        // runtime.
        if (v.getId() == R.id.shop_cart_item_all_js_id) {
            List<ShopCartListBean> listShopCartListBeen = mShopListFragment.getSelectAllData();
            if (listShopCartListBeen.size() == 0) {
                DebugUntil.createInstance().toastStr("请选择商品！");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("_data", (Serializable) listShopCartListBeen);
            startMyActivity(intent, OrderConfirmPayActivity.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A CheckBox also reports programmatic setChecked calls; those from changeNotAllSelect
        // only mirror the rows and must not tick or untick them all.
        if (!isGoTo)
            mShopListFragment.checkAll(isChecked);
    }

    /**
     * Runs the same checkout path as onClick for the base class's click dispatch; any other view
     * falls back to the base handler.
     */
    @Override
    public void click(View view) {
        if (view.getId() == R.id.shop_cart_item_all_js_id) {
            List<ShopCartListBean> listShopCartListBeen = mShopListFragment.getSelectAllData();
            if (listShopCartListBeen.size() == 0) {
                DebugUntil.createInstance().toastStr("请选择商品！");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("_data", (Serializable) listShopCartListBeen);
            startMyActivity(intent, OrderConfirmPayActivity.class);
        } else {
            super.click(view);
        }
    }

    /**
     * The total comes from the host activity's intent extra "allprice", defaulting to 0. For
     * example, 12.5 is shown as ￥12.5.
     */
    public void changeSelectPrice() {
        float allprice = getActivity().getIntent().getFloatExtra("allprice", 0);
        mAllPrice.setText("￥" + allprice);
    }

    /**
     * True only while changeNotAllSelect sets the box, so onCheckedChanged ignores that change.
     */
    private boolean isGoTo;

    public void changeNotAllSelect(boolean notallselect) {
        isGoTo = true;
        mAllSelect.setChecked(notallselect);
        isGoTo = false;
    }

    public void onEventMainThread(AppConstant appConstant) {
        if (appConstant.type == 1017) {
            //修改总金额
            changeSelectPrice();
        } else if (appConstant.type == 1018) {
            // The event object must be a Boolean: another type throws ClassCastException, and null
            // throws NullPointerException on unboxing.
            changeNotAllSelect((Boolean) appConstant.getObj());
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
