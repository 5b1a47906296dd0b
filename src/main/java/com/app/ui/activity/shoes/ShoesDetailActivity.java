/*
 * Loads one shop's details by the int "id" extra, fills the header views, distance, rating, banner
 * and a two-tab pager (intro and comments), then routes clicks to service screens, phone calls or
 * AMap navigation. requestData fires during creation, and onSuccess stores mData and mLatLng,
 * which the click handlers read later; clicks made before the response see them as null.
 * Navigation registers a location callback on the application object and then starts location, and
 * the callback opens the AMap route page with this activity as its INaviInfoCallback. Every
 * INaviInfoCallback method here is empty, and the rating shows the star value halved, so 7 becomes
 * 3.5.
 */
package com.app.ui.activity.shoes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.app.ThisAppApplication;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.business.BusinissDetailBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.repair.RepairListActivity;
import com.app.ui.activity.repair.RepairShopSeviceMainActivity;
import com.app.ui.activity.user.UserShoesSettledinActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.remark.RemarkFragment;
import com.app.ui.fragment.shoes.ShoesCommentListFragment;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShoesDetailActivity extends BaseActivity<BusinissDetailBean> implements INaviInfoCallback {
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private ArrayList<Fragment> mFragments;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    /**
     * Shop coordinates, null until a response arrives; a latitude of exactly 0 is treated as no
     * address when the map is clicked.
     */
    private LatLng mLatLng;
    /**
     * Last loaded shop, forwarded as the "_data" extra to the service screens.
     */
    private BusinissDetailBean mData;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mViewPager = findView(R.id.page_id);
        mSlidingTabLayout = findView(R.id.tab_id);
        requestData();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shoes_shop_detail_layout;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    /**
     * Tab order is fixed: intro at position 0, comments at 1. Each call builds a new fragment list
     * and adapter for the pager.
     */
    private void initFragment(String content) {
        RemarkFragment remarkFragment = new RemarkFragment();
        remarkFragment.setmTitle("介绍");
        remarkFragment.setData(content);
        ShoesCommentListFragment commentFragment = new ShoesCommentListFragment();
        commentFragment.setmTitle("评论");
        mFragments = new ArrayList<>();
        mFragments.add(remarkFragment);
        mFragments.add(commentFragment);
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void requestData() {
        // With no "id" extra the path ends in 0. The request is tagged with this activity so OkGo
        // can cancel it by that tag.
        OkGo.<BusinissDetailBean>get("https://api.shop-service.example/business/" + getIntent().getIntExtra("id", 0)).tag(this).execute(new HttpResponeListener<BusinissDetailBean>(new TypeToken<BusinissDetailBean>() {}, this));
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void onSuccess(BusinissDetailBean data, Call call, Response response) {
        // When the activity is finishing or the body is null, no view is touched, but
        // super.onSuccess below still runs.
        if (!isFinishing() && data != null) {
            mData = data;
            ThisAppApplication.loadImage(mData.getBanner(), findView(R.id.face));
            ((TextView) findView(R.id.title)).setText(mData.getName());
            ((TextView) findView(R.id.open)).setText(mData.getBusiness());
            ((TextView) findView(R.id.ll)).setText(mData.getView() + "浏览量");
            ((TextView) findView(R.id.address_id)).setText(mData.getLocation().getAddress());
            ((TextView) findView(R.id.calll)).setText(mData.getTel());
            mLatLng = new LatLng(mData.getLocation().getLat(), mData.getLocation().getLng());
            // Straight-line distance in metres between the shop and the location held in
            // ThisAppApplication.mapLocation.
            float distanace = AMapUtils.calculateLineDistance(mLatLng, ThisAppApplication.mapLocation);
            // Above 1000 m the value is shown in kilometres: 2500 becomes 2500 / 1000 = 2.5,
            // passed as "2.5" to formatStringZero with 公里. Exactly 1000 stays in metres.
            if (distanace > 1000) {
                ((TextView) findView(R.id.jl)).setText("距离：" + AppConfig.formatStringZero(distanace / 1000 + "") + "公里");
            } else {
                ((TextView) findView(R.id.jl)).setText("距离：" + AppConfig.formatStringZero(distanace + "") + "米");
            }
            ((AppCompatRatingBar) findView(R.id.rbar)).setRating(mData.getStar() / 2.0F);
            ((TextView) findView(R.id.title)).setText(mData.getName());
            AppImageListBanner banner = findView(R.id.banner_id);
            // Each banner URL is wrapped in its own AppAdvertBean. A null or empty list hides the
            // banner instead of leaving it blank.
            if (mData.getBanners() != null && mData.getBanners().size() > 0) {
                List<AppAdvertBean> res = new ArrayList<>();
                for (int i = 0; i < mData.getBanners().size(); i++) {
                    AppAdvertBean bean = new AppAdvertBean();
                    bean.setBanner(mData.getBanners().get(i));
                    res.add(bean);
                }
                banner.setSource(res);
                banner.startScroll();
            } else {
                banner.setVisibility(View.GONE);
            }
            // The summary text becomes the content of the intro tab.
            initFragment(mData.getSummary());
            // The phone number is kept in the tag of the call view, and both call clicks read it
            // back from that tag.
            findViewById(R.id.cal).setTag(mData.getTel());
        }
        super.onSuccess(data, call, response);
    }

    @Override
    public void click(View view) {
        // Each handled id acts and then falls through to super.click, except the address case with
        // no coordinates, which returns early and skips it.
        switch (view.getId()) {
            case R.id.rz://商家入住
                startMyActivity(UserShoesSettledinActivity.class);
                break;
            case R.id.hd://活动列表
                Intent intent = new Intent();
                intent.putExtra("type", -1);
                startMyActivity(intent, RepairListActivity.class);
                break;
            case R.id.shop_mao_click_id://地址
                if (mLatLng != null && mLatLng.latitude != 0) {
                    location();
                } else {
                    DebugUntil.createInstance().toastStr("没有可用的地址！");
                    return;
                }
                break;
            case R.id.cal://打电话
                // The tag is still null if no response has arrived yet, and that null is what gets
                // passed on.
                AppConfig.callPhone(this, (String) view.getTag());
                break;
            case R.id.calll_click:
                AppConfig.callPhone(this, (String) findViewById(R.id.cal).getTag());
                break;
            case R.id.ripair_xuxie_id://鞋类修理
                // The nested if has no braces, so when mData or its services are null the tap does
                // nothing and shows no toast.
                if (mData != null && mData.getServices() != null)
                    if (mData.getServices().contains("repair")) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("_data", mData);
                        intent2.putExtra("type", 1);
                        // The shop id is forwarded alongside the bean.
                        intent2.putExtra("id", getIntent().getIntExtra("id", 0));
                        startMyActivity(intent2, RepairShopSeviceMainActivity.class);
                    } else {
                        DebugUntil.createInstance().toastStr("未开通此服务");
                    }
                break;
            case R.id.ripair_xx_id://鞋类洗护
                if (mData != null && mData.getServices() != null)
                    if (mData.getServices().contains("wash")) {
                        Intent intent3 = new Intent();
                        intent3.putExtra("_data", mData);
                        // The type extra picks the opening tab: wash 0, repair 1, maintain 2,
                        // quick 3.
                        intent3.putExtra("type", 0);
                        intent3.putExtra("id", getIntent().getIntExtra("id", 0));
                        startMyActivity(intent3, RepairShopSeviceMainActivity.class);
                    } else {
                        DebugUntil.createInstance().toastStr("未开通此服务");
                    }
                break;
            case R.id.ripair_yh_id://鞋类养护
                if (mData != null && mData.getServices() != null)
                    if (mData.getServices().contains("maintain")) {
                        Intent intent4 = new Intent();
                        intent4.putExtra("_data", mData);
                        intent4.putExtra("type", 2);
                        intent4.putExtra("id", getIntent().getIntExtra("id", 0));
                        startMyActivity(intent4, RepairShopSeviceMainActivity.class);
                    } else {
                        DebugUntil.createInstance().toastStr("未开通此服务");
                    }
                break;
            case R.id.ripair_kj_id://鞋类快捷
                // Unlike the other three service buttons, this one checks no service flag and
                // forwards no id, and it sends mData even if it is still null.
                Intent intentkj = new Intent();
                intentkj.putExtra("_data", mData);
                intentkj.putExtra("type", 3);
                startMyActivity(intentkj, RepairShopSeviceMainActivity.class);
                break;
        }
        super.click(view);
    }

    private void location() {
        // The callback sits on the application object and is replaced on every tap. The route page
        // opens only when a location is delivered to it.
        ThisAppApplication.getInstance().setLocationCallBack(new ThisAppApplication.locationCallBack() {
            @Override
            public void location(AMapLocation mapLocation) {//从当前位置到店铺打开导航路线页面
                // Both points carry empty names and only coordinates. No waypoints are passed, and
                // the page opens in driving navigation mode.
                Poi Start = new Poi("", new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude()), "");
                Poi End = new Poi("", mLatLng, "");
                AmapNaviParams params = new AmapNaviParams(Start, null, End, AmapNaviType.DRIVER, AmapPageType.NAVI);
                params.setUseInnerVoice(true);
                // The route activity is started from the application context, with this activity
                // receiving its navigation events.
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, ShoesDetailActivity.this);
            }
        });
        // The callback is registered before location is started, so the fix that startLocation
        // produces finds it in place.
        ThisAppApplication.getInstance().startLocation();
    }

    /**
     * The remaining INaviInfoCallback methods are empty, so navigation events and failures are
     * ignored here.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onNaviDirectionChanged(int naviDirection) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onArriveDestination(boolean boo) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }
}
