/*
 * Sets up the app process and holds its shared location state. onCreate first stores the instance,
 * then sets up networking, sharing, push, location, toast and the photo album library.
 * startLocation runs a location client that reports back to onLocationChanged. The first
 * successful fix is written into the static fields mapLocation, mCity and mLocalCode, the client
 * is stopped, and any registered callback is told. The static helpers load images with Glide and
 * read the push registration ID, and some of them go through the stored instance, so they depend
 * on onCreate having run.
 */
package com.app;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.widget.ImageView;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.app.ui.view.GlideAlbumLoader;
import com.app.ui.view.ToastStyle;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.mob.MobSDK;
import com.runjia.dingdang.R;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.io.File;
import java.util.Locale;

public class ThisAppApplication extends Application implements AMapLocationListener {
    /**
     * Set as the first step of onCreate. Static helpers that read it get null if they run before
     * that.
     */
    private static ThisAppApplication mInstance;
    /**
     * Stays null until the first successful fix. For example, latitude 39.9 and longitude 116.4
     * give "39.9,116.4".
     */
    public static String mLocalCode;//当前经纬度 "纬度,经度"

    /**
     * 定位client
     */
    private AMapLocationClient mlocationClient;
    /**
     * 定位参数
     */
    private AMapLocationClientOption mLocationOption = null;

    /**
     * A single slot: each call to setLocationCallBack replaces the previous listener, and null
     * turns it off.
     */
    private locationCallBack mLocationCallBack;

    /**
     * mInstance is assigned before anything else so that code reached from the SDK setup can
     * already use getInstance. Location is started after super.onCreate().
     */
    public void onCreate() {
        mInstance = this;
        OkGo.getInstance();
        OkGo.init(this);
        MobSDK.init(this, "MobAppkey", "MobAppsecret");
        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Both flags are true, so the DEFAULT_ALL branch is taken: sound, vibration and lights.
        setSoundAndVibrate(true, true);
        super.onCreate();
        //高德地图
        //初始化定位
        startLocation();

        //Toast初始化
        ToastUtils.init(this,new ToastStyle(this));


        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new GlideAlbumLoader())
                .setLocale(Locale.CHINA)
                .build());

    }

    /**
     * Turns the two flags into notification defaults. Vibrate only gives DEFAULT_VIBRATE, sound
     * only gives DEFAULT_SOUND, both give DEFAULT_ALL, and neither gives DEFAULT_LIGHTS. The
     * builder is then registered as the default for push notifications.
     */
    private void setSoundAndVibrate(boolean isVoice, boolean isSheake) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.app_icon;
        if (isSheake && !isVoice) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
        } else if (isVoice && !isSheake) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND;
        } else if (isVoice && isSheake) {
            builder.notificationDefaults = Notification.DEFAULT_ALL;
        } else {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        }
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    public synchronized static ThisAppApplication getInstance() {
        return mInstance;
    }

    /**
     * Reads the instance through getInstance, so calling it before onCreate throws a
     * NullPointerException.
     */
    public static String getJpushId() {
        return JPushInterface.getRegistrationID(ThisAppApplication.getInstance().getApplicationContext());
    }


    public static File getImageDisCacheFile() {
        return Glide.getPhotoCacheDir(mInstance);
    }

    //加载不同图片
    public static void loadImage(String url, ImageView imageView) {
        // The url is first turned into a full address by AppConfig.ImageUrl. A placeholder shows
        // while loading, and no error image is set, unlike in the user variant.
        Glide.with(imageView).load(AppConfig.ImageUrl(url)).placeholder(R.drawable.loading_imgview_bg).
                into(imageView);
    }

    public static void loadImageUser(String url, ImageView imageView) {
        // The same default face is shown while loading and when loading fails.
        Glide.with(imageView).load(AppConfig.ImageUrl(url)).placeholder(R.mipmap.default_user_face).error(R.mipmap.default_user_face).
                into(imageView);
    }

    public static void loadLocalImage(String url, ImageView imageView) {
        // Here url is a local file path, loaded from disk without going through
        // AppConfig.ImageUrl.
        Glide.with(imageView).load(new File(url)).placeholder(R.mipmap.default_user_face).error(R.mipmap.default_user_face).
                into(imageView);
    }


    /**
     * 开始定位
     */
    public void startLocation() {
        // The client and its options are built only once. Later calls skip setup and just restart
        // the existing client, which is needed because onLocationChanged stops it after a fix.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置发送定位请求的时间间隔
            mLocationOption.setInterval(2000L);
            //关闭缓存机制
            mLocationOption.setLocationCacheEnable(false);
            //不允许模拟位置
            mLocationOption.setMockEnable(false);
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * Stays null until the first fix with error code 0.
     */
    public static LatLng mapLocation;//经纬度

    /**
     * The city name from the last good fix, with every "市" removed, so "北京市" becomes "北京".
     */
    public static String mCity;//当前城市

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A failed fix (non-zero error code) publishes nothing and locating goes on.
        if (location.getErrorCode() != 0) {
            return;
        }
        mapLocation = new LatLng(location.getLatitude(), location.getLongitude());
        // Stopping here makes each startLocation call a one-shot fix. A new fix needs another call
        // to startLocation.
        mlocationClient.stopLocation();
        mCity = location.getCity();
        mLocalCode = String.format(Locale.CHINA, "%s,%s", location.getLatitude(), location.getLongitude());
        if (!StringUtil.isEmptyString(mCity) && mCity.contains("市")) {
            mCity = mCity.replaceAll("市", "");
        }
        // The callback runs after the static fields are updated, so it can read mapLocation, mCity
        // and mLocalCode.
        if (mLocationCallBack != null) {
            mLocationCallBack.location(location);
        }
    }

    public void setLocationCallBack(locationCallBack callBack) {
        this.mLocationCallBack = callBack;
    }

    public interface locationCallBack {
        void location(AMapLocation location);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext and before onCreate, so the extra dex files are
        // loaded before any SDK code is called.
        MultiDex.install(this);
    }
}
