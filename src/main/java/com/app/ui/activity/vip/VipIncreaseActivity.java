/*
 * Gives a VIP card to another user after checking the recipient and a code. The send_code button
 * requests a code for the user's own stored phone number, and on success a 60-second countdown
 * runs on that button. The confirm button first checks through the exists endpoint that the
 * entered phone is registered. Next it asks for confirmation in a dialog, and only after that does
 * getData validate the inputs and PUT the give request. The shared onSuccess tells the code and
 * give responses apart by request tag.
 */
package com.app.ui.activity.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.bean.user.UserCardsZzBean;
import com.app.bean.user.UserExistsBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConstant;
import com.app.utils.CountDownTimerUtils;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.maple.msdialog.AlertDialog;
import com.runjia.dingdang.R;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

public class VipIncreaseActivity extends BaseActivity<String> {


    /**
     * Reused across give attempts: getData creates it once and overwrites its id, mobile and
     * password on every attempt.
     */
    private UserCardsZzBean mUserCardsZzBean;

    private TextView mCode;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mCode = findView(R.id.send_code);
    }

    /**
     * Shown only after the exists check confirms the recipient. The right button starts getData,
     * and the left button has no listener.
     */
    private void showViewRemark() {

        new AlertDialog(this).setTitle("转赠钉铛修鞋VIP卡")
                .setMessage("确认转赠本张”钉铛修鞋VIP卡“吗?")
                .setLeftButton("取消", ContextCompat.getColor(this, R.color.main_app_color), -1, false, null)
                .setRightButton("确定", ContextCompat.getColor(this, R.color.main_app_color), -1, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                }).show();
    }

    /**
     * Tagging with this activity lets onSuccess recognise a give response, as opposed to a code
     * response.
     */
    protected void requestData(UserCardsZzBean bean) {
        String url = "https://api.app-service.example/users/cards/give";
        OkGo.<String>put(url).upJson(Convert.toJson(bean)).tag(this).execute(new HttpResponeListener<String>(new TypeToken<String>() {
        }, this));
        super.requestData();
    }


    private void sendCode(String tel) {
        String url = String.format("https://api.app-service.example/users/%s/login", tel);
        // The String tag "code" marks this as a code request for onSuccess.
        OkGo.<String>get(url).tag("code").execute(new HttpResponeListener<String>(new TypeToken<String>() {
        }, this));
        super.requestData();
    }


    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.comfirm_id:
                // Confirm does not give the card directly. It starts the exists check, which leads
                // to the dialog and then to getData.
                exitsUser();
                break;
            case R.id.send_code:
                String userTel = SharedPreferencesUtil.getInstance().getUserTel();
                sendCode(userTel);
                break;
        }
        super.click(view);
    }


    private void exitsUser() {
        String url = String.format("https://api.app-service.example/users/%s/exists", ((EditText) findView(R.id.tel)).getText().toString());
        // This request has its own listener, so its result never reaches the activity's onSuccess.
        // If parsing returns null, nothing happens.
        OkGo.<String>get(url).tag("exits").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                UserExistsBean userExistsBean = Convert.fromJson(result, UserExistsBean.class);
                if (userExistsBean != null) {
                    if (!userExistsBean.isExists()) {
                        DebugUntil.createInstance().toastStr("对方手机号不存在！");
                    } else {
                        showViewRemark();
                    }
                }

            }
        });
    }


    private void getData() {
        if (mUserCardsZzBean == null) {
            mUserCardsZzBean = new UserCardsZzBean();
        }
        String tel = ((EditText) findView(R.id.tel)).getText().toString();
        String code = ((EditText) findView(R.id.code)).getText().toString();
        if (StringUtil.isEmptyString(tel)) {
            DebugUntil.createInstance().toastStr("请输入对方手机号");
            return;
        }
        if (StringUtil.isEmptyString(code)) {
            DebugUntil.createInstance().toastStr("请输入本机验证码！");
            return;
        }
        // A missing id extra becomes 0, which is sent as the card id.
        mUserCardsZzBean.setId(getIntent().getIntExtra("id", 0));
        mUserCardsZzBean.setMobile(tel);
        // The entered code travels in the password field of the request body.
        mUserCardsZzBean.setPassword(code);
        requestData(mUserCardsZzBean);
    }


    @Override
    public void onSuccess(String data, Call call, Response response) {
        super.onSuccess(data, call, response);
        // Only HTTP 200 is handled, and any other code in a success callback is ignored.
        if (response.code() == 200) {
            // the code request is tagged with a String, the give request with this activity
            if (response.request().tag() instanceof String) {
                DebugUntil.createInstance().toastStr("发送成功，请注意查收！");
                this.countDowTimerSend();
            } else {
                // Type 1011 tells UserVipMainActivity to reload its first list before this screen
                // closes.
                EventBus.getDefault().post(new AppConstant().setType(1011));
                DebugUntil.createInstance().toastStr("转增成功！");
                finish();
            }
        }
    }

    private void countDowTimerSend() {
        // The button counts down for 60 seconds: 60000 ms in all, with a tick every 1000 ms.
        CountDownTimerUtils downTimerUtils = new CountDownTimerUtils(mCode, 60000, 1000);
        downTimerUtils.start();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_vip_increase_layout;
    }

    @Override
    protected String getTitleText() {
        return "转赠VIP卡";
    }
}
