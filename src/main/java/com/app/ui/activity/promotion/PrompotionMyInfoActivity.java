/*
 * Shows the current user's promotion summary (referral count, order count and wallet balance)
 * above three list tabs, and offers a share dialog and a withdrawal dialog. requestData fetches
 * the summary, and its onSuccess caches the bean and qcode that the two dialogs later read, so
 * both dialogs depend on that reply having arrived. Tab taps switch a pager whose swiping is off
 * and recolour the matching label. A withdrawal amount chosen in the dialog comes back through a
 * callback and is posted by txRequest.
 */
package com.app.ui.activity.promotion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.ThisAppApplication;
import com.app.bean.promtion.PrompotionUserInfoBean;
import com.app.bean.promtion.TxRequest;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.dialog.PromotionTxDialog;
import com.app.ui.fragment.promotion.PromotionMyListFragment;
import com.app.ui.fragment.promotion.PromotionOrderListFragment;
import com.app.ui.fragment.promotion.PromotionYjListFragment;
import com.app.ui.shared.AppCustomSharedDialog;
import com.app.ui.view.NoScrollViewPager;
import com.app.utils.DebugUntil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 推广个人信息
 */
public class PrompotionMyInfoActivity extends BaseActivity<PrompotionUserInfoBean> {
    /**
     * Tab pages in pager order, indexed 0 to 2 to match the three tab taps in click.
     */
    private ArrayList<Fragment> mFragments;
    private NoScrollViewPager mNoScrollViewPager;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    /**
     * Reused share dialog, created on first use.
     */
    private AppCustomSharedDialog mCustomSharedDialog;
    private PromotionTxDialog mPromotionTxDialog;
    /**
     * Share code from the summary reply; it is null until that reply arrives and is passed to the
     * share dialog as it is.
     */
    private String qcode;
    /**
     * Last summary received; the withdrawal tap does nothing while it is null.
     */
    private PrompotionUserInfoBean mPrompotionUserInfoBean;

    @Override
    protected int getActivitylayout() {
        return R.layout.promotion_my_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的推广";
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mNoScrollViewPager = findView(R.id.view_page_id);
        // Swiping is off so pages change only through the tab taps in click, which keeps the label
        // colours in step with the page.
        mNoScrollViewPager.setNoScroll(true);
        initViewPager();
        requestData();
    }

    private void initViewPager() {
        mFragments = new ArrayList<>();
        Fragment mPromotionMyListFragment = new PromotionMyListFragment();
        Fragment mPromotionOrderListFragment = new PromotionOrderListFragment();
        Fragment mPromotionYjListFragment = new PromotionYjListFragment();
        mFragments.add(mPromotionMyListFragment);
        mFragments.add(mPromotionOrderListFragment);
        mFragments.add(mPromotionYjListFragment);
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), mFragments);
        mNoScrollViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.code:
                // The share dialog needs storage access; it opens from permissionIsGranted once
                // the permission is granted.
                hasPermission(Permission.Group.STORAGE);
                break;
            case R.id.user_my_click1:
                mNoScrollViewPager.setCurrentItem(0);
                changeSelectColor(0);
                break;
            case R.id.user_my_click2:
                mNoScrollViewPager.setCurrentItem(1);
                changeSelectColor(1);
                break;
            case R.id.user_my_click3:
                mNoScrollViewPager.setCurrentItem(2);
                changeSelectColor(2);
                break;
            case R.id.user_jfqd_root_id:
                if (mPrompotionUserInfoBean != null) {
                    // A balance of zero or less, read from the cached summary, stops with a toast
                    // instead of opening the dialog.
                    if (mPrompotionUserInfoBean.getWallet().getHistory() <= 0) {
                        DebugUntil.createInstance().toastStr("金额不足！");
                        return;
                    }
                    showTxDialog();
                }
                break;
            default:
                break;
        }
        super.click(v);
    }

    @Override
    protected void permissionIsGranted(String group, boolean isAll) {
        // Opens the share dialog only when all requested permissions were granted.
        if (isAll) {
            showSharedDialog();
        }
    }

    private void changeSelectColor(int index) {
        // Highlights the chosen label and greys the other two; any index other than 0 or 1
        // highlights the third, as 2 does.
        if (index == 0) {
            ((TextView) findView(R.id.txt1)).setTextColor(ContextCompat.getColor(this, R.color.promotion_select_color));
            ((TextView) findView(R.id.txt2)).setTextColor(ContextCompat.getColor(this, com.amap.api.navi.R.color.c_12));
            ((TextView) findView(R.id.txt3)).setTextColor(ContextCompat.getColor(this, com.amap.api.navi.R.color.c_12));
        } else if (index == 1) {
            ((TextView) findView(R.id.txt1)).setTextColor(ContextCompat.getColor(this, com.amap.api.navi.R.color.c_12));
            ((TextView) findView(R.id.txt2)).setTextColor(ContextCompat.getColor(this, R.color.promotion_select_color));
            ((TextView) findView(R.id.txt3)).setTextColor(ContextCompat.getColor(this, com.amap.api.navi.R.color.c_12));
        } else {
            ((TextView) findView(R.id.txt1)).setTextColor(ContextCompat.getColor(this, com.amap.api.navi.R.color.c_12));
            ((TextView) findView(R.id.txt2)).setTextColor(ContextCompat.getColor(this, com.amap.api.navi.R.color.c_12));
            ((TextView) findView(R.id.txt3)).setTextColor(ContextCompat.getColor(this, R.color.promotion_select_color));
        }
    }

    /**
     * 推广用户信息
     */
    @Override
    protected void requestData() {
        //执行网络请求
        OkGo.get("https://api.shop.example/users/agent/show")//
                .tag(this)
                .execute(new HttpResponeListener(new TypeToken<PrompotionUserInfoBean>() {
                }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(PrompotionUserInfoBean bean, Call call, Response response) {
        // A null bean leaves the screen and the cached fields as they were.
        if (bean != null) {
            // Avatar and nickname come from local preferences, not from this reply.
            ThisAppApplication.loadImage(SharedPreferencesUtil.getInstance().getUserFace(), findView(R.id.user_face_id));
            qcode = bean.getQcode();
            mPrompotionUserInfoBean = bean;
            ((TextView) findView(R.id.user_nick_id)).setText(SharedPreferencesUtil.getInstance().getUserNick());
            ((TextView) findView(R.id.yhjs)).setText("" + bean.getRecommend_count());
            ((TextView) findView(R.id.vipk)).setText("" + bean.getOrder_count());
            ((TextView) findView(R.id.jfye)).setText("" + bean.getWallet().getHistory());
        }
        super.onSuccess(bean, call, response);
    }

    private void showSharedDialog() {
        // One dialog instance is reused. showNow adds it at once, so the isAdded check stops a
        // second show on repeated taps.
        if (mCustomSharedDialog == null) {
            mCustomSharedDialog = new AppCustomSharedDialog();
        }
        if (mCustomSharedDialog.isAdded()) {
            return;
        }
        mCustomSharedDialog.setData(qcode);
        mCustomSharedDialog.showNow(getSupportFragmentManager(), "shared");
    }

    private void showTxDialog() {
        // Same reuse rule as the share dialog: one instance, and nothing happens while it is
        // already added.
        if (mPromotionTxDialog == null) {
            mPromotionTxDialog = new PromotionTxDialog();
        }
        if (mPromotionTxDialog.isAdded()) {
            return;
        }
        // The callback is set again on each show; the amount the user chooses goes straight to
        // txRequest.
        mPromotionTxDialog.setcallFinish(new PromotionTxDialog.callFinish() {
            @Override
            public void call(float tx) {
                txRequest(tx);
            }
        });
        // Gives the dialog the cached summary it needs.
        mPromotionTxDialog.setRate(mPrompotionUserInfoBean);
        mPromotionTxDialog.showNow(getSupportFragmentManager(), "tx");
    }

    /**
     * 申请提现
     *
     * @param amount
     */
    private void txRequest(float amount) {
        TxRequest request = new TxRequest();
        request.setAmount(amount);
        //执行网络请求
        OkGo.post("https://api.shop.example/users/agent/withdrawal")//
                .upJson(Convert.toJson(request))
                .tag("tx")
                .execute(new StringResponeListener() {

                    @Override
                    public void onSuccess(String bean, Call call, Response response) {
                        // Only a 200 reply is confirmed to the user; other success codes show
                        // nothing.
                        if (response.code() == 200) {
                            DebugUntil.createInstance().toastStr("申请提交成功，等待审核");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures go to the base activity's error handling with the response.
                        PrompotionMyInfoActivity.this.error(response);
                    }
                });
    }
}
