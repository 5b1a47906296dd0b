/*
 * Registers or signs in a user with a phone number and an SMS code. click checks the inputs and
 * dispatches. sendCode issues a GET tagged "code" through HttpResponeListener with this activity,
 * and onSuccess starts a resend countdown when such a reply is 200. login posts a JSON body with
 * its own listener, which stores the token and login flag, broadcasts an event and closes the
 * screen. The two agreement links open AbortDetailActivity with a title and a page id.
 */
package com.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bean.user.UserLoginBean;
import com.app.bean.user.UserLoginInfo;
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.runjia.dingdang.R;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @描述 用户注册
 */
public class UserRegisterActivity extends BaseActivity<String> {
    /**
     * The send-code view, handed to the countdown after a code is sent.
     */
    private TextView mCode;
    /**
     * Read on each login tap; if unchecked, no request is sent and a toast asks the user to read
     * the agreement.
     */
    private CheckBox mCheckBox;

    @Override
    protected void onActivityCreate(Bundle bundle) {
        mCheckBox = findView(R.id.check);
        mCode=findView(R.id.send_code_click);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_register_layout;
    }

    @Override
    protected String getTitleText() {
        return "用户注册";
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.login_click:
                EditText tel = findView(R.id.tel);
                EditText code = findView(R.id.code);

                // Checks run phone, then code, then the checkbox; the early returns skip
                // super.click, while every case that reaches break falls through to it.
                if (StringUtil.isEmptyString(tel.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                if (StringUtil.isEmptyString(code.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入验证码");
                    return;
                }
                if (mCheckBox.isChecked()){
                    login(tel.getText().toString(),code.getText().toString());
                }else{
                    DebugUntil.createInstance().toastStr("请查看用户协议");
                }
                break;
            case R.id.send_code_click:
                EditText tel1= findView(R.id.tel);

                if (StringUtil.isEmptyString(tel1.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                sendCode(tel1.getText().toString());
                break;
            case R.id.xy:
                Intent intent = new Intent();
                intent.putExtra("title", "用户注册协议");
                intent.putExtra("id", "service");
                startMyActivity(intent, AbortDetailActivity.class);
                break;
            case R.id.ys:
                Intent intent1 = new Intent();
                intent1.putExtra("title", "隐私条款");
                intent1.putExtra("id", "privacy");
                startMyActivity(intent1, AbortDetailActivity.class);
                break;
        }
        super.click(v);
    }

    private void sendCode(String s){
        // The phone string is inserted unchanged as the path segment between users and login.
        String url = String.format("https://api.app.example/users/%s/login",s);
        // The "code" tag is what onSuccess checks to tell this reply apart.
        GetRequest request = OkGo.<String>get(url).tag("code");
        request.execute(new HttpResponeListener(new TypeToken<String>() {
        }, this));
        super.requestData();
    }

    private void login(String phone,String code) {

        UserLoginBean bean=new UserLoginBean();
        bean.setCode(code);
        bean.setMobile(phone);
        // Tagged "login" and answered by the anonymous listener below, not by this activity's
        // onSuccess.
        PostRequest request = OkGo.<String>post("https://api.app.example/users/login").tag("login").upJson(Convert.toJson(bean));
        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // Only a 200 is acted on; other success codes leave the screen open with no
                // message.
                if (response.code() == 200) {
                  UserLoginInfo info= Convert.fromJson(body,UserLoginInfo.class);
                  SharedPreferencesUtil.getInstance().setToken(info.getToken());
                  SharedPreferencesUtil.getInstance().setIsLogin(true);
                    // Posted after the token and login flag are saved, so subscribers see the
                    // stored values.
                    EventBus.getDefault().post(new AppConstant().setType(1006));
                    UserRegisterActivity.this.finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failures go to the activity's shared error handling with the raw response.
                UserRegisterActivity.this.error(response);
            }
        });
    }

    @Override
    public void onSuccess(String body, Call call, Response response) {
        // Only replies tagged "code" can start the countdown; base handling and the dialog
        // dismissal run for every reply.
        if ((((String) response.request().tag()).equals("code"))){
            if (response.code() == 200) {
                DebugUntil.createInstance().toastStr("发送成功，请注意查收！");
                countDowTimerSend();
            }
        }
        super.onSuccess(body, call, response);
        dissmisCustomProgressDialog();
    }

    private void countDowTimerSend() {
        // 60 * 1000 gives a 60 000 ms span, counted down in 1 000 ms steps on the mCode view.
        CountDownTimerUtils cdt = new CountDownTimerUtils(mCode, 60 * 1000, 1000);
        cdt.start();
    }
}
