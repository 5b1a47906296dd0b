/*
 * Runs the launch screen. Before super.onCreate it sets a full-screen theme and a base flag, then
 * starts a version check whose result is stored in preferences. The first time, it shows a privacy
 * dialog; only after the user agrees (or right away on later launches) does it request ads, arm a
 * 2-second fallback and ask for location permission. Loaded ads start a banner and a skip
 * countdown. The countdown ending, a skip tap, a request error, an ad tap or the fallback all lead
 * to onFinish, which opens the main screen once.
 */
package com.app.ui.activity.guide;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bean.ad.AbortDetailBean;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.update.AppUpdateBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.main.DingdangMainActivity;
import com.app.ui.fragment.dialog.AppPrivacyFisrtDialog;
import com.app.ui.view.banner.AppImageBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DingdangGuideActivity extends BaseActivity<List<AppAdvertBean>> implements GuideCountDownTimer.countDownTimerImpl, BaseBanner.OnItemClickL {

    //滚播广告
    private AppImageBanner mAppImageBanner;
    //图片
    private ImageView mImgBg;
    //跳过倒计时
    private TextView mCountDown;
    //时间
    private GuideCountDownTimer mGuideCountDownTimer;

    /**
     * Set once an ad list has arrived or the ad request failed; while it stays false, the 2-second
     * fallback goes to the main screen.
     */
    private boolean isNetWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除状态栏
        setTheme(R.style.Full_App_AppBaseTheme);
        // Both lines run before super.onCreate, so the base class sees the flag and the theme
        // applies before any layout is inflated.
        isWelCome = true;
        super.onCreate(savedInstanceState);
        // Tagged "version" rather than with this activity, so the tag cancel in onFinish leaves it
        // running.
        updateVersion();

    }


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // A second launch on top of an existing task closes at once, without showing the guide or
        // making any requests.
        if (!this.isTaskRoot()) {
            this.finish();
            return;
        }

        mAppImageBanner = findView(R.id.guide_page_id);
        mCountDown = findView(R.id.guide_tg_click_id);
        mImgBg = findView(R.id.guide_img_id);
        mAppImageBanner.setOnItemClickL(this);
        // Because this text is non-empty, the first-run dialog shows it directly and the server
        // privacy text is not fetched.
        showPrivacyDialog("<p><br /><span style=\"font-size:15px\">感谢您信任并使用本应用！</span></p> " +
                "<p><span style=\"font-size:15px\">本应用非常重视您的隐私和个人信息保护。</span></p> " +
                "<p><span style=\"font-size:15px\">使用前，请认真阅读<a href=\"dingdangapp://dingdang/helps?id=service\" style=\"text-decoration:none !important\"><span style=\"color:#3498db\">《用户协议》</span></a>和<a href=\"dingdangapp://dingdang/helps?id=privacy\" style=\"text-decoration:none !important\"><span style=\"color:#3498db\">《隐私政策》</span></a>，您同意并接受全部条款后方可开始使用本应用。</span></p> " +
                "<p><span style=\"font-size:15px\">我们将尽全力保护您的个人信息和合法权益！</span></p>");


    }

    @Override
    protected void permissionIsGranted(String permission, boolean isSuccess) {
        super.permissionIsGranted(permission, isSuccess);

    }

    /**
     * If the ad request returns an empty list, nothing else navigates, so this timer moves on
     * after 2000 ms.
     */
    private void notWorkToMain() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) { // 如果页面已经销毁，取消跳转
                    return;
                }

                if (isNetWork) {
                    return;
                }
                onFinish();

            }
        }, 2000);

    }

    @Override
    protected void requestData() {
        OkGo.get("https://api.shop-app.example/ads/loading")
                .tag(this)
                .execute(new HttpResponeListener<List<AppAdvertBean>>(new TypeToken<List<AppAdvertBean>>() {
                }, this));
    }


    @Override
    public void onSuccess(List<AppAdvertBean> adverts, Call call, Response response) {
        super.onSuccess(adverts, call, response);
        if (adverts != null && adverts.size() > 0) {
            isNetWork = true;
            mCountDown.setVisibility(View.VISIBLE);
            // Play is in seconds: play 5 gives a 5000 ms countdown ticking every 1000 ms.
            mGuideCountDownTimer = new GuideCountDownTimer(adverts.get(0).getPlay() * 1000, 1000);
            mGuideCountDownTimer.setCountDownTimerImpl(this);
            mGuideCountDownTimer.start();
            mAppImageBanner.setSource(adverts);
            // A single ad gets no auto-scroll or swiping, and a very long period keeps it still.
            if (adverts.size() == 1) {
                mAppImageBanner.setAutoScrollEnable(false);
                mAppImageBanner.setEnableTouch(false);
                mAppImageBanner.setPeriod(100000);
            } else {
                mAppImageBanner.setPeriod(3);
            }
            mAppImageBanner.startScroll();
            mImgBg.setVisibility(View.GONE);
        }

    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // Setting the flag first stops the pending fallback from acting; onFinish has already
        // opened the main screen.
        isNetWork = true;
        onFinish();
        super.onError(call, response, e);
    }

    @Override
    public void onItemClick(int position) {
        AppAdvertBean advert = mAppImageBanner.getItemPosition(position);
        // The main screen first, so the ad's target opens on top of it.
        onFinish();
        AppConfig.startTypeActivity(advert.getType(), advert.getParam(), this, false);
    }

    @Override
    public void click(View view) {
        if (view.getId() == R.id.guide_tg_click_id) {
            // The skip view only becomes visible once ads load and the timer exists.
            mGuideCountDownTimer.onFinish();
        }
        super.click(view);
    }

    @Override
    public void onTick(long millis) {
        // The 15 ms offset absorbs ticks that land just under a whole second: 4990 ms gives
        // (4990+15)/1000 = 5, not 4.
        mCountDown.setText("" + ((millis + 15) / 1000) + " 跳过");
    }

    @Override
    public void onFinish() {
        // Drops pending ad and privacy requests tagged with this activity, so their callbacks
        // cannot fire after the screen has left.
        OkGo.getInstance().cancelTag(this);
        if (mGuideCountDownTimer != null) {
            mGuideCountDownTimer.cancel();
        }
        // Several paths reach here (error, fallback, countdown end, skip, ad tap), and this guard
        // starts the main screen only once.
        if (isFinishing()) {
            return;
        }
        startMyActivity(DingdangMainActivity.class);
        finish();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.guide_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }


    /**
     * An empty text means it must be fetched first; the fetch calls back here with the server
     * content.
     */
    private void showPrivacyDialog(String val) {

        if (!SharedPreferencesUtil.getInstance().getFirstPrivacy()) {
            if (StringUtil.isEmptyString(val)) {
                getPriacyDialogInfo();
                return;
            }
            // This can run from a network callback, so a closing activity shows no dialog.
            if (isFinishing()) {
                return;
            }
            AppPrivacyFisrtDialog dialog = new AppPrivacyFisrtDialog();
            dialog.setcallFinish(new AppPrivacyFisrtDialog.callFinish() {
                @Override
                public void call() {
                    // The ad request and fallback start only after consent is given in the dialog.
                    requestData();
                    notWorkToMain();
                    hasPermission(Permission.Group.LOCATION);
                }
            });
            dialog.setContent(val);
            dialog.show(this.getSupportFragmentManager(), "privacy");
        } else {
            requestData();
            notWorkToMain();
            hasPermission(Permission.Group.LOCATION);
        }
    }

    private void getPriacyDialogInfo() {
        OkGo.<String>get("https://api.shop-app.example/helps/privacy")
                .tag(this)

                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!StringUtil.isEmptyString(s)) {
                            // An empty body is ignored and no dialog is shown.
                            AbortDetailBean bean = Convert.fromJson(s, AbortDetailBean.class);
                            showPrivacyDialog(bean.getContent());
                        }
                    }
                });
    }


    public void updateVersion() {
        OkGo.<String>get("https://api.shop-app.example/helps/version")
                .tag("version")

                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!StringUtil.isEmptyString(s)) {
                            AppUpdateBean bean = Convert.fromJson(s, AppUpdateBean.class);
                            // The server version is compared with the installed version name, and
                            // the flag saved for later use; failures are silently ignored.
                            boolean update = AppConfig.shouldUpdate(bean.getVersion(), AppConfig.getVersionName());
                            SharedPreferencesUtil.getInstance().setInitStart(update);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }
                });
    }


}
