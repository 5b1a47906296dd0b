/*
 * Hosts the app's main screen: a bottom tab indicator bound to a pager that can't be swiped, whose
 * fragments are chosen from a stored start flag, plus one click handler that routes taps to other
 * screens. onActivityCreate finds the views, builds the fragment list and registers for EventBus
 * events, and onDestroy unregisters. Most click targets first check a stored login flag and send
 * signed-out users to registration. Some also test bits of the stored user type before opening a
 * role screen. Helper methods issue OkGo GET requests, share to WeChat through ShareSDK, and show
 * a coupon dialog.
 */
package com.app.ui.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.app.bean.business.CouponsListBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.camera.CaptureActivity;
import com.app.ui.activity.comment.UserCommentActivity;
import com.app.ui.activity.factory.MyCourierMainActivity;
import com.app.ui.activity.factory.MyFactoryMainActivity;
import com.app.ui.activity.factory.MyTransferMainActivity;
import com.app.ui.activity.find.FindDynamicSendActivity;
import com.app.ui.activity.fx.UserFxShopListActivity;
import com.app.ui.activity.integral.IntegralShoppingMailListActivity;
import com.app.ui.activity.promotion.ProMotionApplyActivity;
import com.app.ui.activity.promotion.PrompotionMyInfoActivity;
import com.app.ui.activity.school.SchoolListActivity;
import com.app.ui.activity.shoes.order.ShoesOrderListActivity;
import com.app.ui.activity.shop.OrderShopHistoryActivity;
import com.app.ui.activity.stores.MyStoresListActivity;
import com.app.ui.activity.user.SettingMainActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.activity.user.UserCollectionListActivity;
import com.app.ui.activity.user.UserCouponListActivity;
import com.app.ui.activity.user.UserFindListActivity;
import com.app.ui.activity.user.UserJfListActivity;
import com.app.ui.activity.user.UserMessageListActivity;
import com.app.ui.activity.user.UserRegisterActivity;
import com.app.ui.activity.user.UserShoesSettledinActivity;
import com.app.ui.activity.vip.DingDangVipActivity;
import com.app.ui.activity.vip.UserVipMainActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.dialog.NewPeopleWelfareDialog;
import com.app.ui.fragment.main.MainFindFragment;
import com.app.ui.fragment.main.MainFragmentFour;
import com.app.ui.fragment.main.MainFragmentOne;
import com.app.ui.fragment.main.MainFragmentThree;
import com.app.ui.fragment.main.MainFragmentTwo;
import com.app.ui.view.NoScrollViewPager;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.app.ui.view.buttombar.OnTabChangedListner;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.ExitApplication;
import com.app.utils.common.LogUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.runjia.dingdang.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DingdangMainActivity extends BaseActivity implements OnTabChangedListner {
    /**
     * Fragments in tab order, so list index, pager page and tab position all match. goCarts reads
     * its size, which is four or five depending on which branch of initMainFragment built it.
     */
    private ArrayList<Fragment> mListFragment;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    private AlphaTabsIndicator mAlphaTabsIndicator;
    private NoScrollViewPager mNoScrollViewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //布局延伸到状态栏下方
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

        mAlphaTabsIndicator = findViewById(R.id.alphaIndicator);
        mNoScrollViewPager = findViewById(R.id.mViewPager);
        // True is passed to the pager's no-scroll switch, so page changes go through the indicator
        // bound in initMainFragment.
        mNoScrollViewPager.setNoScroll(true);

        // Needs both views found above, because initMainFragment edits the indicator's children
        // and sets the pager's adapter.
        initMainFragment();

        // Paired with the unregister call in onDestroy. While registered, AppConstant events
        // posted to the default bus reach onEventMainThread on the main thread. Registration
        // happens after initMainFragment, so goCarts always finds a built list.
        EventBus.getDefault().register(this);
    }


    /**
     * 加载主页面显示Fragment
     */

    private void initMainFragment() {
        mListFragment = new ArrayList<>();
        // When the stored start flag is set, the second tab view is removed from the indicator and
        // MainFragmentTwo is left out, so four tabs line up with four fragments. Otherwise five
        // tabs map to five fragments in the same order.
        if(SharedPreferencesUtil.getInstance().getInitStart()) {
            // Must run before setViewPager below, so the indicator is bound with the reduced set
            // of tabs.
            mAlphaTabsIndicator.removeViewAt(1);
            MainFragmentOne mainFragmentOne = new MainFragmentOne();
            MainFindFragment findFragment = new MainFindFragment();
            MainFragmentThree mainFragmentThree = new MainFragmentThree();
            MainFragmentFour mainFragmentFour = new MainFragmentFour();
            mListFragment.add(mainFragmentOne);
            mListFragment.add(findFragment);
            mListFragment.add(mainFragmentThree);
            mListFragment.add(mainFragmentFour);
        }else{
            MainFragmentOne mainFragmentOne = new MainFragmentOne();
            MainFragmentTwo mainFragmentTwo = new MainFragmentTwo();
            MainFindFragment findFragment = new MainFindFragment();
            MainFragmentThree mainFragmentThree = new MainFragmentThree();
            MainFragmentFour mainFragmentFour = new MainFragmentFour();
            mListFragment.add(mainFragmentOne);
            mListFragment.add(mainFragmentTwo);
            mListFragment.add(findFragment);
            mListFragment.add(mainFragmentThree);
            mListFragment.add(mainFragmentFour);
        }

        // The adapter gets the list built above unchanged, so its page order is the list order.
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), mListFragment);

        mNoScrollViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        // A limit of 4 keeps up to four pages on each side of the current one alive. With four or
        // five pages, every fragment stays created while switching tabs.
        mNoScrollViewPager.setOffscreenPageLimit(4);
        mAlphaTabsIndicator.setViewPager(mNoScrollViewPager);
        // Tab changes then reach onTabSelected with the selected index.
        mAlphaTabsIndicator.setOnTabChangedListner(this);
    }

    @Override
    public void onTabSelected(int num) {

        // Tab 0 passes false to setAndroidNativeLightStatusBar and every other tab passes true, so
        // the status bar style changes whenever the user leaves or returns to the first tab.
        if(num == 0){

            setAndroidNativeLightStatusBar(false);
        }else{

            setAndroidNativeLightStatusBar(true);
        }

    }

    @Override
    public void click(View v) {
        // Each case below that checks getIsLogin opens UserRegisterActivity for signed-out users
        // and returns early, which skips super.click(v) at the end. All other paths break out of
        // the switch and reach it.
        int id = v.getId();
        switch (id) {
            case R.id.send_find_click_id://发布动态
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    startMyActivity(FindDynamicSendActivity.class);
                }
                break;

            case R.id.message_click_id://消息列表
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    startMyActivity(UserMessageListActivity.class);
                }
                break;

            // Unlike message_click_id, this opens the message list without a login check.
            case R.id.u_message_click_id:
                startMyActivity(UserMessageListActivity.class);
                break;

            case R.id.user_ddvip_click://VIP
                startMyActivity(DingDangVipActivity.class);
                break;
            case R.id.scan_click_id://扫一扫
                Intent toQrMain = new Intent();
                // CaptureActivity gets -1 as its int type extra.
                toQrMain.putExtra("type", -1);
                startMyActivity(toQrMain, CaptureActivity.class);
                break;

            case R.id.fav_click_id://我的收藏
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    startMyActivity(UserCollectionListActivity.class);
                }

                break;
            case R.id.dz_click_id://点赞
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    startMyActivity(UserFindListActivity.class);
                }
                break;
            case R.id.comment_click_id://评论
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    startMyActivity(UserCommentActivity.class);
                }
                break;

            case R.id.user_rz_click3:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    startMyActivity(UserShoesSettledinActivity.class);
                }

                break;

            case R.id.user_wddp_click1://商家管理
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    // For signed-in users, the stores screen opens only after the status request
                    // in getStutes succeeds.
                    getStutes();
                }
                break;

            case R.id.user_zzz_click2://转运
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {

                    // getUserType is read as a bit set, and bit value 4 opens the transfer screen.
                    // For example, a type of 6 (binary 110) has bits 4 and 2 set, so it passes
                    // here and in the courier case but fails the factory check for 8.
                    if ((SharedPreferencesUtil.getInstance().getUserType() & 4) == 4) {
                        startMyActivity(MyTransferMainActivity.class);
                    } else {
                        DebugUntil.createInstance().toastStr("没开通权限！");
                    }
                }
                break;

            case R.id.user_zzz_click3://快递员
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {

                    // Bit value 2 gates the courier screen; without it only a toast is shown.
                    if ((SharedPreferencesUtil.getInstance().getUserType() & 2) == 2) {
                        startMyActivity(MyCourierMainActivity.class);
                    } else {
                        DebugUntil.createInstance().toastStr("没开通权限！");
                    }
                }
                break;

            case R.id.user_zzz_click4://工厂管理
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {

                    // Bit value 8 gates the factory screen, with the same toast when the bit is
                    // missing.
                    if ((SharedPreferencesUtil.getInstance().getUserType() & 8) == 8) {
                        startMyActivity(MyFactoryMainActivity.class);
                    } else {
                        DebugUntil.createInstance().toastStr("没开通权限！");
                    }


                }
                break;
            case R.id.user_shop_click_1:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    Intent toOs1 = new Intent();
                    // The five order-history cases differ only in the int type extra, 0 through 4,
                    // passed to OrderShopHistoryActivity.
                    toOs1.putExtra("type", 0);
                    startMyActivity(toOs1, OrderShopHistoryActivity.class);
                }
                break;
            case R.id.user_shop_click_2:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    Intent toOs2 = new Intent();
                    toOs2.putExtra("type", 1);
                    startMyActivity(toOs2, OrderShopHistoryActivity.class);
                }
                break;
            case R.id.user_shop_click_3:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    Intent toOs3 = new Intent();
                    toOs3.putExtra("type", 2);
                    startMyActivity(toOs3, OrderShopHistoryActivity.class);
                }
                break;
            case R.id.user_shop_click_4:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    Intent toOs4 = new Intent();
                    toOs4.putExtra("type", 3);
                    startMyActivity(toOs4, OrderShopHistoryActivity.class);
                }
                break;
            case R.id.user_shop_click_5:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    Intent toOs5 = new Intent();
                    toOs5.putExtra("type", 4);
                    startMyActivity(toOs5, OrderShopHistoryActivity.class);
                }
                break;
            case R.id.user_kffw_click://客服
                AppConfig.callPhone(this, "13800000000");
                break;
            case R.id.user_yqhy_click://邀请好友
                // Sharing has no login check, so the uid in the shared path is whatever getUserId
                // currently returns.
                shared();
                break;
            case R.id.user_setting_click://设置
                startMyActivity(SettingMainActivity.class);
                break;
            case R.id.user_fx_click1://推广
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    startMyActivity(ProMotionApplyActivity.class);
                }
                break;
            case R.id.user_fx_click2:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    startMyActivity(UserFxShopListActivity.class);
                }
                break;
            case R.id.user_fx_click3://我的推广
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {

                    // Bit value 16 chooses between the promotion info screen and the promotion
                    // application screen. Users without the bit are sent to apply rather than
                    // shown a toast.
                    if ((SharedPreferencesUtil.getInstance().getUserType() & 16) == 16) {
                        startMyActivity(PrompotionMyInfoActivity.class);
                    } else {
                        startMyActivity(ProMotionApplyActivity.class);
                    }

                }
                break;
            case R.id.user_my_click1://优惠卷
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    startMyActivity(UserCouponListActivity.class);
                }
                break;

            case R.id.user_my_click2://会员
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    Intent toVip = new Intent();
                    toVip.putExtra("type", 1);
                    startMyActivity(toVip, UserVipMainActivity.class);
                }
                break;
            case R.id.user_my_click3://我的积分
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    startMyActivity(UserJfListActivity.class);
                }
                break;
            case R.id.user_jfsc_click://积分商城
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    startMyActivity(IntegralShoppingMailListActivity.class);
                }
                break;
            case R.id.user_shoes_click_1:
                Intent toOS1 = new Intent();
                // The three shoe-order cases open the same list with pos 0, 1 or 2, and none of
                // them checks login.
                toOS1.putExtra("pos", 0);
                startMyActivity(toOS1, ShoesOrderListActivity.class);

                break;
            case R.id.user_shoes_click_2:
                Intent toOS2 = new Intent();
                toOS2.putExtra("pos", 1);
                startMyActivity(toOS2, ShoesOrderListActivity.class);
                break;

            case R.id.user_shoes_click_3:
                Intent toOS3 = new Intent();
                toOS3.putExtra("pos", 2);
                startMyActivity(toOS3, ShoesOrderListActivity.class);
                break;

            case R.id.user_xxfw_click:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    // Opens the shoe-order list with no pos extra at all.
                    startMyActivity(ShoesOrderListActivity.class);
                }

                break;
            case R.id.user_my_ddxt_click:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    startMyActivity(SchoolListActivity.class);
                }

                break;
            case R.id.user_nick_id:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                    return;
                } else {
                    Intent mUserInfo = new Intent();
                    // Passes the stored user id as the id extra to UserCenterActivity.
                    mUserInfo.putExtra("id", SharedPreferencesUtil.getInstance().getUserId());
                    startMyActivity(mUserInfo, UserCenterActivity.class);
                }

                break;
            case R.id.user_face_id:
                // This case has no return, so a signed-out tap opens registration and still
                // reaches super.click(v). A signed-in tap does nothing here beyond super.click.
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserRegisterActivity.class);
                }
                break;
            default:
                break;
        }
        // Reached by every id that does not return early, including ids handled only by default.
        super.click(v);
    }

    private void getStutes() {
        // The response body is never read: any success callback opens MyStoresListActivity, and
        // failures go to error(response). The tag lets OkGo cancel the request by tag.
        GetRequest request = OkGo.get("https://api.app.example/users/business/orders/status")
                .tag("s");
        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String body, Call call, Response response) {

                startMyActivity(MyStoresListActivity.class);

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                error(response);
            }
        });

    }

    private void shared() {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("钉铛修鞋，修鞋洗鞋专家");
        sp.setText("修鞋，洗鞋，找钉铛！");
        // This may be null if the asset can't be opened or decoded; see getBotMapInfo.
        sp.setImageData(getBotMapInfo());

        sp.setUrl("http://www.app.example/");

        sp.setWxMiniProgramType(0);
        // Appends the stored user id as the uid query parameter of the shared path.
        sp.setWxPath("pages/index/index?uid=" + SharedPreferencesUtil.getInstance().getUserId());
        sp.setWxUserName("YOUR_WX_MINIPROGRAM_ID");
        sp.setWxWithShareTicket(true);
        sp.setShareType(11);

        // The params are sent through the Wechat platform, and results arrive only through the
        // listener set next.
        Platform wc = ShareSDK.getPlatform(Wechat.NAME);

        // Each callback only logs its outcome; no UI reacts to success, failure or cancel.
        wc.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("onComplete");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.i("onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.i("onCancel");
            }
        });

        wc.share(sp);

    }

    /**
     * Reads the bundled asset xcm.png into a Bitmap. If opening throws IOException, the stack
     * trace is printed and null is returned. BitmapFactory.decodeStream also returns null for data
     * it can't decode.
     */
    private Bitmap getBotMapInfo() {
        Bitmap bitmap = null;
        try {
            InputStream open = getAssets().open("xcm.png");
            bitmap = BitmapFactory.decodeStream(open);
            open.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.activity_main;
    }

    @Override
    protected String getTitleText() {
        // No title text is supplied for this screen.
        return null;
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: instead of finishing, the activity is handed to
        // ExitApplication.exit.
        ExitApplication.exit(this);
    }

    /**
     * 新人福利
     */
    private void NewPeople(List<CouponsListBean> list) {
        // Shows the new-user coupon dialog with the given list. Its confirm action calls
        // userAddConpou to request the coupons.
        NewPeopleWelfareDialog dialog = new NewPeopleWelfareDialog();
        dialog.setConfim(()->userAddConpou());
        dialog.show(getSupportFragmentManager(), "people",list);
    }

    /**
     * event
     **/
    public void onEventMainThread(AppConstant event) {
        // Type 1016 jumps to the cart page (MainFragmentThree), second to last in either layout.
        if (event.type == 1016) {
            goCarts();
        }
    }

    private void getUserConpun() {
        // Fetches the coupon list and opens the new-user dialog only when the parsed list is
        // non-null and non-empty. This listener adds no error handling of its own.
        GetRequest request = OkGo.get("https://api.app.example/coupons")
                .tag("coupons");
        request.execute(new StringResponeListener() {

            @Override
            public void onSuccess(String body, Call call, Response response) {

                List<CouponsListBean> cb = Convert.getListFromJSON(body, CouponsListBean[].class);
                if (null != cb && cb.size() > 0) {
                    NewPeople(cb);
                }
            }
        });
    }

    private void userAddConpou() {
        // The progress dialog shown here is dismissed in onSuccess before the status code is
        // checked.
        shouCustomProgressDialog();
        GetRequest request = OkGo.get("https://api.app.example/coupons")
                .tag("addCoupons");
        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                dissmisCustomProgressDialog();
                // Even in the success callback the HTTP code is checked for 200. Any other code
                // goes to error(response) instead of showing the success toast.
                if(response.code() == 200){

                    DebugUntil.createInstance().toastStr("领取成功！");
                }else{

                    error(response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

                error(response);
            }
        });
    }


    private void goCarts() {
        // Jumps to index size minus 2, which is MainFragmentThree in both layouts: 4 - 2 = 2 in
        // the four-page layout and 5 - 2 = 3 in the five-page layout.
        if (mNoScrollViewPager != null)
            mNoScrollViewPager.setCurrentItem(mListFragment.size() - 2);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to this
        // finished activity. It also keeps the default bus from holding a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
