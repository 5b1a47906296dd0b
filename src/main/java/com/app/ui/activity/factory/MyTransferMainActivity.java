/*
 * Shows a transfer station's orders on three pager pages that cannot be swiped, so pages are
 * chosen only by the bottom buttons in click. onActivityCreate finds the pager and sends one GET
 * for the business list. onSuccess receives the parsed list and only then builds the fragments and
 * the adapter. The toolbar title comes from the pager's current page, so no separate tab index is
 * kept. goLocation waits for a device position from the application's location callback, then
 * opens AMap driving navigation from there to the given point.
 */
package com.app.ui.activity.factory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.app.ThisAppApplication;
import com.app.bean.factory.BussnisShoeBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.camera.CaptureActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.factory.transfer.MyTransferListOneFragment;
import com.app.ui.fragment.factory.transfer.MyTransferListUserFragment;
import com.app.ui.view.NoScrollViewPager;
import com.app.utils.DebugUntil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的中转主页
 */

public class MyTransferMainActivity extends BaseActivity<List<BussnisShoeBean>> implements INaviInfoCallback {
    /**
     * Titles by page position; initFragment adds the pages in the same order, and getCurrentItem
     * indexes this array.
     */
    private static final String[] mTitle = {"中转站待确定订单", "中转站已确定订单", "我的中转站订单"};
    ArrayList<Fragment> mFragmentList;
    NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    NoScrollViewPager mNoScrollViewPager;

    @Override
    protected int getActivitylayout() {
        return R.layout.my_transfer_main_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mNoScrollViewPager = findView(R.id.page);
        // Without swiping, the page changes only in click, where the icons and the title are
        // updated along with it.
        mNoScrollViewPager.setNoScroll(true);
        getBusiness();
    }

    @Override
    protected String getTitleText() {
        // Until onActivityCreate has found the pager, the first title is returned instead of
        // reading the null field.
        if (mNoScrollViewPager == null) {
            return mTitle[0];
        }
        // E.g. after setCurrentItem(2), the third title is returned.
        return mTitle[mNoScrollViewPager.getCurrentItem()];
    }

    /**
     * Page 0 is a list fragment with its default type, page 1 is the same kind with type 1, and
     * page 2 is the user fragment with type 2. Only the first two receive the business list, and
     * they share the same reference.
     */
    private void initFragment(List<BussnisShoeBean> bussnisShoeBeen) {
        mFragmentList = new ArrayList<Fragment>();
        MyTransferListOneFragment oneFragment = new MyTransferListOneFragment();
        MyTransferListOneFragment transferListOneFragment = new MyTransferListOneFragment();
        transferListOneFragment.setType(1);
        MyTransferListUserFragment userFragment = new MyTransferListUserFragment();
        userFragment.setType(2);

        oneFragment.setmBusinessData(bussnisShoeBeen);
        transferListOneFragment.setmBusinessData(bussnisShoeBeen);
        mFragmentList.add(oneFragment);
        mFragmentList.add(transferListOneFragment);
        mFragmentList.add(userFragment);
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), mFragmentList);
        // Positions in mFragmentList are the page numbers passed to setCurrentItem in click.
        mNoScrollViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
    }

    @Override
    public void click(View vi) {
        // Each tab case repaints all three icons and labels, highlighting only the pressed one,
        // moves the pager and then refreshes the title.
        switch (vi.getId()) {
            case R.id.buttom_click_id:
                findViewById(R.id.face1).setBackgroundResource(R.mipmap.factory_3);
                ((TextView) findViewById(R.id.text1)).setTextColor(ContextCompat.getColor(this, R.color.main_app_color));
                findViewById(R.id.face2).setBackgroundResource(R.mipmap.factory_y);
                ((TextView) findViewById(R.id.text2)).setTextColor(ContextCompat.getColor(this, R.color.factory_unselect_txt_color));
                findViewById(R.id.face3).setBackgroundResource(R.mipmap.factory_d1);
                ((TextView) findViewById(R.id.text3)).setTextColor(ContextCompat.getColor(this, R.color.factory_unselect_txt_color));
                /**
                 * 待确定订单
                 */
                mNoScrollViewPager.setCurrentItem(0);
                // Called after setCurrentItem so that getTitleText reads the new page.
                setToolBarTitle();
                break;
            case R.id.buttom_click2_id:
                findViewById(R.id.face2).setBackgroundResource(R.mipmap.factory_y1);
                ((TextView) findViewById(R.id.text2)).setTextColor(ContextCompat.getColor(this, R.color.main_app_color));
                findViewById(R.id.face1).setBackgroundResource(R.mipmap.factory_d3);
                ((TextView) findViewById(R.id.text1)).setTextColor(ContextCompat.getColor(this, R.color.factory_unselect_txt_color));
                findViewById(R.id.face3).setBackgroundResource(R.mipmap.factory_d1);
                ((TextView) findViewById(R.id.text3)).setTextColor(ContextCompat.getColor(this, R.color.factory_unselect_txt_color));
                mNoScrollViewPager.setCurrentItem(1);
                setToolBarTitle();
                break;
            case R.id.buttom_click3_id:
                findViewById(R.id.face3).setBackgroundResource(R.mipmap.factory_1);
                ((TextView) findViewById(R.id.text3)).setTextColor(ContextCompat.getColor(this, R.color.main_app_color));
                findViewById(R.id.face2).setBackgroundResource(R.mipmap.factory_y);
                ((TextView) findViewById(R.id.text2)).setTextColor(ContextCompat.getColor(this, R.color.factory_unselect_txt_color));
                findViewById(R.id.face1).setBackgroundResource(R.mipmap.factory_d3);
                ((TextView) findViewById(R.id.text1)).setTextColor(ContextCompat.getColor(this, R.color.factory_unselect_txt_color));
                mNoScrollViewPager.setCurrentItem(2);
                setToolBarTitle();
                break;
            // The scan button starts CaptureActivity with a type extra of -1.
            case R.id.seach_id:
                Intent intent = new Intent();
                intent.putExtra("type", -1);
                startMyActivity(intent, CaptureActivity.class);
                break;
        }
        // Every click, tabs included, is passed on to the base class afterwards.
        super.click(vi);
    }

    private void getBusiness() {
        // HttpResponeListener parses the reply into a list of BussnisShoeBean through the
        // TypeToken and calls back onSuccess on this activity.
        OkGo.get("https://api.service-host.example/business/waiter/clerk/business")
                .tag("bs")
                .execute(new HttpResponeListener(new TypeToken<List<BussnisShoeBean>>() {
                }, this));
    }

    @Override
    public void onSuccess(List<BussnisShoeBean> bussnisShoeBeen, Call call, Response response) {
        // A null list builds no pages; an empty list still creates all three.
        if (bussnisShoeBeen != null) {
            initFragment(bussnisShoeBeen);
        }
        super.onSuccess(bussnisShoeBeen, call, response);
    }


    public void goLocation(final LatLng mLatLng){
        // A target whose latitude or longitude is exactly 0 counts as invalid; e.g. (31.2, 0) only
        // shows the toast.
        if (mLatLng==null||mLatLng.latitude==0||mLatLng.longitude==0){
            DebugUntil.createInstance().toastStr("坐标不正确！");
            return;
        }
        // The callback is set before startLocation, so the fix that arrives is used as the start
        // point.
        ThisAppApplication.getInstance().setLocationCallBack(new ThisAppApplication.locationCallBack() {
            @Override
            public void location(AMapLocation aMapLocation) {
                Poi start = new Poi("", new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude()), "");
                Poi end = new Poi("", mLatLng, "");
                // Driving navigation with no waypoints, opening directly on the navigation page.
                AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI);
                //使用SDK内置的语音合成能力
                params.setUseInnerVoice(true);

            // This activity is passed as the INaviInfoCallback; its methods below accept the
            // events without acting on them.
            AmapNaviPage.getInstance().showRouteActivity(MyTransferMainActivity.this.getApplicationContext(), params, MyTransferMainActivity.this);


            }
        });
        ThisAppApplication.getInstance().startLocation();
    }


    //---------  用于导航使用

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public View getCustomNaviBottomView() {
        // Null means no custom view is supplied.
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }
}
