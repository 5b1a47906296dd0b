/*
 * Courier home screen with four order lists in a pager where swiping is turned off; a bottom bar
 * switches the lists, and the screen also has a scan shortcut and in-app driving navigation. The
 * first request fetches business data, and only a non-null result creates and attaches the four
 * fragments, so the pager stays empty until then. Selecting a page refreshes that fragment, and
 * the toolbar title follows the current page through getTitleText. goLocation takes a fresh device
 * fix and opens the AMap route page from that fix to the target, with this activity as the
 * navigation callback.
 */
package com.app.ui.activity.factory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.fragment.factory.courier.MyCourierListOneFragment;
import com.app.ui.fragment.factory.courier.MyCourierListUserFragment;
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
 * 我的配货
 */

public class MyCourierMainActivity extends BaseActivity<List<BussnisShoeBean>>implements INaviInfoCallback {
    /**
     * Swiping is turned off in onActivityCreate, so pages change only through the bottom buttons,
     * which keeps their highlighted icons in step with the page.
     */
    NoScrollViewPager mNoScrollViewPager;
    ArrayList<Fragment> mFragmentList;
    NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    /**
     * Indexed by pager position; the order must match the fragments added in initFragment.
     */
    private static final String[] mTitle={"待取订单","送货订单","已接订单","我的配送订单"};

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

        mNoScrollViewPager=findView(R.id.page);
        mNoScrollViewPager.setNoScroll(true);
        getBusiness();
        //gps启动
        if(ThisAppApplication.mapLocation==null) {
            // When no location is cached, a location request starts. The callback clears itself on
            // the first fix, so this only fills the shared location without keeping a listener.
            ThisAppApplication.getInstance().setLocationCallBack(new ThisAppApplication.locationCallBack() {
                @Override
                public void location(AMapLocation loc) {
                    ThisAppApplication.getInstance().setLocationCallBack(null);
                }
            });
            ThisAppApplication.getInstance().startLocation();
        }

    }

    @Override
    protected String getTitleText() {
        // Before the pager view is found, the first title is used.
        if(mNoScrollViewPager==null){
            return mTitle[0];
        }
        return mTitle[mNoScrollViewPager.getCurrentItem()];
    }

    /**
     * Adds, in pager order, a default-type list, lists of type 1 and 2, and a user list of type 4.
     * Only the first three receive the business list.
     */
    private void initFragment(List<BussnisShoeBean> bussnisShoeBeans){
        mFragmentList=new ArrayList<>();
        MyCourierListOneFragment pickUpFragment=new MyCourierListOneFragment();
        MyCourierListOneFragment sFragment=new MyCourierListOneFragment();
        sFragment.setType(1);
        MyCourierListOneFragment jsFragment=new MyCourierListOneFragment();
        jsFragment.setType(2);
        MyCourierListUserFragment peiFragment=new MyCourierListUserFragment();
        peiFragment.setType(4);

        pickUpFragment.setmBusinessData(bussnisShoeBeans);
        sFragment.setmBusinessData(bussnisShoeBeans);
        jsFragment.setmBusinessData(bussnisShoeBeans);

        mFragmentList.add(pickUpFragment);
        mFragmentList.add(sFragment);
        mFragmentList.add(jsFragment);
        mFragmentList.add(peiFragment);

        mNewsFragmentStatePagerAdapter=new NewsFragmentStatePagerAdapter(getSupportFragmentManager(),mFragmentList);
        mNoScrollViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        // A limit of 4 covers every other page, so the four fragments stay alive while the user
        // switches instead of being rebuilt.
        mNoScrollViewPager.setOffscreenPageLimit(4);
        mNoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Each selection reloads the chosen page through a cast, so every fragment in
            // mFragmentList must extend RecyclerViewBaseRefreshFragment or this throws
            // ClassCastException.
            @Override
            public void onPageSelected(int position) {
                ((RecyclerViewBaseRefreshFragment)mFragmentList.get(position)).onRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.my_courier_main_layout;
    }
    /**
     * Each bottom button sets its own icon to the selected resource and its label to the app
     * color, resets the other three to unselected, then moves the pager. For example,
     * buttom_click3_id shows f_j1 and selects page 2, whose title is "已接订单".
     */
    @Override
    public void click(View v) {
        switch (v.getId()){
            case R.id.buttom_click_id:
                findViewById(R.id.face1).setBackgroundResource(R.mipmap.f_q1);
                ((TextView)findViewById(R.id.text1)).setTextColor(ContextCompat.getColor(this,R.color.main_app_color));

                findViewById(R.id.face3).setBackgroundResource(R.mipmap.f_j2);
                ((TextView)findViewById(R.id.text3)).setTextColor(ContextCompat.getColor(this,R.color.factory_unselect_txt_color));

                findViewById(R.id.face2).setBackgroundResource(R.mipmap.f_s2);
                ((TextView)findViewById(R.id.text2)).setTextColor(ContextCompat.getColor(this,R.color.factory_unselect_txt_color));

                findViewById(R.id.face4).setBackgroundResource(R.mipmap.factory_d1);
                ((TextView)findViewById(R.id.text4)).setTextColor(ContextCompat.getColor(this,R.color.factory_unselect_txt_color));

                mNoScrollViewPager.setCurrentItem(0);
                break;
            case R.id.buttom_click2_id:
                findViewById(R.id.face2).setBackgroundResource(R.mipmap.f_s1);
                ((TextView)findViewById(R.id.text2)).setTextColor(ContextCompat.getColor(this,R.color.main_app_color));

                findViewById(R.id.face3).setBackgroundResource(R.mipmap.f_j2);
                ((TextView)findViewById(R.id.text3)).setTextColor(ContextCompat.getColor(this,R.color.factory_unselect_txt_color));

                findViewById(R.id.face1).setBackgroundResource(R.mipmap.f_q2);
                ((TextView)findViewById(R.id.text1)).setTextColor(ContextCompat.getColor(this,R.color.factory_unselect_txt_color));

                findViewById(R.id.face4).setBackgroundResource(R.mipmap.factory_d1);
                ((TextView)findViewById(R.id.text4)).setTextColor(ContextCompat.getColor(this,R.color.factory_unselect_txt_color));

                mNoScrollViewPager.setCurrentItem(1);
                break;
            case R.id.buttom_click3_id:
                findViewById(R.id.face3).setBackgroundResource(R.mipmap.f_j1);
                ((TextView)findViewById(R.id.text3)).setTextColor(ContextCompat.getColor(this,R.color.main_app_color));

                findViewById(R.id.face2).setBackgroundResource(R.mipmap.f_s2);
                ((TextView)findViewById(R.id.text2)).setTextColor(ContextCompat.getColor(this,R.color.factory_unselect_txt_color));

                findViewById(R.id.face1).setBackgroundResource(R.mipmap.f_q2);
                ((TextView)findViewById(R.id.text1)).setTextColor(ContextCompat.getColor(this,R.color.factory_unselect_txt_color));

                findViewById(R.id.face4).setBackgroundResource(R.mipmap.factory_d1);
                ((TextView)findViewById(R.id.text4)).setTextColor(ContextCompat.getColor(this,R.color.factory_unselect_txt_color));

                mNoScrollViewPager.setCurrentItem(2);
                break;
            case R.id.buttom_click4_id:
                findViewById(R.id.face4).setBackgroundResource(R.mipmap.factory_1);
                ((TextView)findViewById(R.id.text4)).setTextColor(ContextCompat.getColor(this,R.color.main_app_color));

                findViewById(R.id.face2).setBackgroundResource(R.mipmap.f_s2);
                ((TextView)findViewById(R.id.text2)).setTextColor(ContextCompat.getColor(this,R.color.factory_unselect_txt_color));

                findViewById(R.id.face3).setBackgroundResource(R.mipmap.f_j2);
                ((TextView)findViewById(R.id.text3)).setTextColor(ContextCompat.getColor(this,R.color.factory_unselect_txt_color));

                findViewById(R.id.face1).setBackgroundResource(R.mipmap.f_q2);
                ((TextView)findViewById(R.id.text1)).setTextColor(ContextCompat.getColor(this,R.color.factory_unselect_txt_color));

                mNoScrollViewPager.setCurrentItem(3);
                break;
            // Opens the scanner with a type extra of -1 and leaves the current page as it is.
            case R.id.seach_id:
                Intent intent=new Intent();
                intent.putExtra("type",-1);
                startMyActivity(intent,CaptureActivity.class);
                break;
        }
        // Runs after every branch, so the title is read again from mTitle at the page now shown.
        setToolBarTitle();
        super.click(v);
    }

    /**
     * GET request whose body is parsed as List<BussnisShoeBean> and handed to onSuccess, with this
     * activity as the listener.
     */
    private void getBusiness(){
          OkGo.get("https://api.app-backend.example/business/waiter/courier/business").tag("bs").execute(new HttpResponeListener(new TypeToken<List<BussnisShoeBean>>(){},this));
    }

    /**
     * Null data leaves the pager without an adapter; otherwise the list is passed on to the order
     * fragments.
     */
    @Override
    public void onSuccess(List<BussnisShoeBean> data, Call call, Response response) {
        if(data!=null)
        initFragment(data);
        super.onSuccess(data, call, response);
    }

    /**
     * The INaviInfoCallback methods from here on are empty or return null, so navigation events
     * are ignored and no custom views are supplied to the navigation page.
     */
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
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }
    /**
     * Rejects a null target or one whose latitude or longitude is exactly 0; for example, (0,
     * 121.5) shows the error toast. Otherwise it registers a callback and starts location. On the
     * fix, the start point is the device position and the end point is the target, and it opens a
     * driving route page with built-in voice through the application context.
     */
    public void goLocation(final LatLng mLatLng){
        if(mLatLng==null||mLatLng.latitude==0||mLatLng.longitude==0){
            DebugUntil.createInstance().toastStr("坐标不正确！");
            return;
        }
        ThisAppApplication.getInstance().setLocationCallBack(new ThisAppApplication.locationCallBack() {
            @Override
            public void location(AMapLocation loc) {

                Poi start=new Poi("",new LatLng(loc.getLatitude(),loc.getLongitude()),"");
                Poi end=new Poi("",mLatLng,"");
                AmapNaviParams params=new AmapNaviParams(start,null,end, AmapNaviType.DRIVER,AmapPageType.NAVI);
                params.setUseInnerVoice(true);
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(),params,MyCourierMainActivity.this);
            }
        });
        ThisAppApplication.getInstance().startLocation();
    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }
}
