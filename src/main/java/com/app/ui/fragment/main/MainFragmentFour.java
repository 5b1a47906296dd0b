/*
 * Fills the profile panel from the users endpoint and runs the daily sign-in. The profile is
 * fetched in initData only when the stored login flag is set, and again whenever an AppConstant
 * event of type 1006 arrives through EventBus; type 1007 resets the panel to fixed defaults.
 * onSuccess writes the profile into the views and into SharedPreferencesUtil, and the stored
 * signed flag then drives the sign-in label through dayIsSign. Tapping the sign-in area sends a
 * logged-out user to UserRegisterActivity; otherwise it requests a sign-in only when the stored
 * flag is not 1.
 */
package com.app.ui.fragment.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.user.IntegalAddBean;
import com.app.bean.user.member.UserMemberInfo;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.user.UserRegisterActivity;
import com.app.ui.fragment.BaseFragment;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

public class MainFragmentFour extends BaseFragment<UserMemberInfo> implements View.OnClickListener {
    /**
     * Sign-in label, found once in initView; dayIsSign sets its text from the stored flag.
     */
    private TextView mQd;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_four_layout;
    }

    @Override
    protected void initView() {
        setTopViewHeight();
        // With this EventBus, onEventMainThread below is found by its name and called on the main
        // thread for each posted AppConstant.
        EventBus.getDefault().register(this);
        findView(R.id.user_jfqd_root_id).setOnClickListener(this);
        mQd=findView(R.id.qdtxt);
    }

    @Override
    protected void initData() {
        // When the flag is not set, nothing is requested and the views keep their layout values
        // until an event asks for a reload.
        if (SharedPreferencesUtil.getInstance().getIsLogin()) {
            requestData();
        }
    }

    private void setTopViewHeight() {
        RelativeLayout mRelativeLayout = findView(R.id.user_top_root_id);
        // Example: a 1920 px tall screen gives a 640 px top area and a background image of 640 ×
        // 0.727 = 465.28, cut to 465 by the int cast.
        int height = AppConfig.getScreenHeight() / 3;
        mRelativeLayout.getLayoutParams().height = height;
        ImageView img = findView(R.id.top_bg_img);
        img.getLayoutParams().height = (int) (height * 0.727);

    }

    @Override
    protected void requestData() {
        // Parsed into a UserMemberInfo through the TypeToken, with this fragment as the callback,
        // so the reply is handled by the onSuccess override below.
        OkGo.get("https://api.shop.example/users")
                .tag(this)

                .execute(new HttpResponeListener<UserMemberInfo>(new TypeToken<UserMemberInfo>() {
                }, this));
    }

    public void onEventMainThread(AppConstant event) {
        // Event types other than 1006 and 1007 are ignored.
        if (event.type == 1006) {
            requestData();
        } else if (event.type == 1007) {
            // Reset the user panel to its logged-out state
            ((ImageView) findView(R.id.user_face_id)).setImageResource(R.mipmap.default_user_face);
            ((TextView) findView(R.id.user_nick_id)).setText("点击登录");
            ((TextView) findView(R.id.fav_click_id)).setText("收藏 0");
            ((TextView) findView(R.id.dz_click_id)).setText("点赞 0");
            ((TextView) findView(R.id.comment_click_id)).setText("评论 0");
            ((TextView) findView(R.id.jfye)).setText("0");
            ((TextView) findView(R.id.vipk)).setText("0");
            ((TextView) findView(R.id.yhjs)).setText("0");
            ((TextView) findView(R.id.lvn)).setText("V0");
            ((TextView) findView(R.id.lvt)).setText("黄金");
            ((TextView) findView(R.id.qdtxt)).setText("积分签到");
        }
    }

    @Override
    public void onSuccess(UserMemberInfo data, Call call, Response response) {
        // A null profile changes no view or stored value, but super.onSuccess is still called.
        if (data != null) {
            ThisAppApplication.loadImageUser(data.getFace(), findView(R.id.user_face_id));
            ((TextView) findView(R.id.user_nick_id)).setText(data.getNick());
            ((TextView) findView(R.id.fav_click_id)).setText("收藏" + data.getCollections());
            ((TextView) findView(R.id.dz_click_id)).setText("点赞" + data.getLiked());
            ((TextView) findView(R.id.comment_click_id)).setText("评论" + data.getComments());
            ((TextView) findView(R.id.jfye)).setText(data.getIntegral() + "");
            ((TextView) findView(R.id.vipk)).setText(data.getCards() + "");
            ((TextView) findView(R.id.yhjs)).setText(data.getCoupons() + "");
            ((TextView) findView(R.id.lvn)).setText("V" + data.getGrade().getLevel());
            ((TextView) findView(R.id.lvt)).setText(data.getGrade().getName());
            // Later reads in this class, such as the sign flag in onClick and dayIsSign, use these
            // stored values rather than the response.
            SharedPreferencesUtil.getInstance().setUserFace(data.getFace());
            SharedPreferencesUtil.getInstance().setUserNick(data.getNick());
            SharedPreferencesUtil.getInstance().setUserTel(data.getMobile());
            SharedPreferencesUtil.getInstance().setUsergender(data.getGender());
            SharedPreferencesUtil.getInstance().setUserType(data.getType());
            SharedPreferencesUtil.getInstance().setUserSigg(data.getSigned());
            SharedPreferencesUtil.getInstance().setUserLove(data.getGrade().getLevel());
            SharedPreferencesUtil.getInstance().setUserLelveName(data.getGrade().getName());
            // Must follow setUserSigg above, because it reads the flag that was just stored.
            dayIsSign();
            ordersVisable(data.getOrders());
        }
        super.onSuccess(data, call, response);
    }

    /**
     * Badges are only switched on here: a count of zero leaves a badge as it was, so a badge shown
     * by an earlier load stays visible. A null orders object leaves all seven badges unchanged.
     */
    private void ordersVisable(UserMemberInfo.order orders) {
        if (orders != null) {
            if (orders.getService_all() > 0) {
                findView(R.id.unread_1).setVisibility(View.VISIBLE);
            }
            if (orders.getService_ing() > 0) {
                findView(R.id.unread_2).setVisibility(View.VISIBLE);
            }
            if (orders.getService_end() > 0) {
                findView(R.id.unread_3).setVisibility(View.VISIBLE);
            }
            if (orders.getMall_wait() > 0) {
                findView(R.id.unread_21).setVisibility(View.VISIBLE);
            }
            if (orders.getMall_payment() > 0) {
                findView(R.id.unread_22).setVisibility(View.VISIBLE);
            }
            if (orders.getMall_deliver() > 0) {
                findView(R.id.unread_23).setVisibility(View.VISIBLE);
            }
            if (orders.getMall_sign() > 0) {
                findView(R.id.unread_24).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_jfqd_root_id) {
            if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                startMyActivity(UserRegisterActivity.class);
                return;
            }
            // When the flag is already 1, the tap does nothing and no second sign-in request is
            // sent.
            if (SharedPreferencesUtil.getInstance().getUserSign() != 1) {
                userSign();
            }

        }
    }

    private void userSign() {
        OkGo.get("https://api.shop.example/users/sign")
                .tag("sign")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed before the status check; the toast needs a non-null
                        // bean, but the flag update does not.
                        IntegalAddBean bean=Convert.fromJson(s, IntegalAddBean.class);
                        // Only status 200 and status 505 change anything; any other status leaves
                        // the flag and the label as they were.
                        if (response.code()==200) {
                            SharedPreferencesUtil.getInstance().setUserSigg(1);
                            if (bean!=null) {
                                DebugUntil.createInstance().toastStr(bean.getMessage());
                            }
                            dayIsSign();
                        }else if (response.code()==505){
                            // 505 is also treated as signed
                            SharedPreferencesUtil.getInstance().setUserSigg(1);
                            dayIsSign();
                        }
                    }
                });

    }

    private void dayIsSign() {
        // Any flag value other than 1 shows the sign-in prompt.
        if (SharedPreferencesUtil.getInstance().getUserSign()==1) {
            mQd.setText("已签到");
        }else {
            mQd.setText("积分签到");
        }
    }

    private void getWallets(){
        OkGo.get("https://api.shop.example/users/wallets")
                .tag("wallets")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {

                    }
                });

    }

}
