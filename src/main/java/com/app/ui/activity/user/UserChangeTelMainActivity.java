/*
 * Changes the bound phone number through two requests. The send-code click checks the number and
 * GETs /users/<tel>/login through HttpResponeListener, so the reply reaches this activity's
 * onSuccess. That method picks out the request tagged "code", shows a toast and starts a 60-second
 * countdown on the send button. The confirm click checks both fields and PUTs the mobile and code
 * to /users/mobile. On 200 it stores the returned token, the login flag and the new number, posts
 * event type 1006 and closes the screen.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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
import com.runjia.dingdang.R;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

public class UserChangeTelMainActivity extends BaseActivity<String> {
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

    }

    @Override
    public void click(View view) {
        switch (view.getId()){
            case R.id.send_code_id:
                // Only emptiness is checked, and the typed text goes into the URL path unchanged.
                EditText mEditText = findView(R.id.tel);
                String mStrTel = mEditText.getText().toString();
                if (StringUtil.isEmptyString(mStrTel)){
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                sendCode(mStrTel);
                break;
            case R.id.login_click:
                EditText mStrTelEt = findView(R.id.tel);
                EditText mStrCodeEt = findView(R.id.code);
                String mStrTel1 = mStrTelEt.getText().toString();
                if (StringUtil.isEmptyString(mStrTel1)){
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                String mStrCode = mStrCodeEt.getText().toString();
                if (StringUtil.isEmptyString(mStrCode)){
                    DebugUntil.createInstance().toastStr("请输入验证码");
                    return;
                }
                // The fields are read again here, giving the same text that was just checked.
                login(mStrTelEt.getText().toString(),mStrCodeEt.getText().toString());
                break;
        }
        super.click(view);
    }

    /**发送验证码*/
    private void sendCode(String strTel){
        // String.format places the number as the path segment, for example 13800000000 gives
        // /users/13800000000/login.
        OkGo.get(String.format("https://api.app.example/users/%s/login",strTel))
                .tag("code")
                .execute(new HttpResponeListener(new TypeToken<String>() {
                }, this));
        super.requestData();
    }

    /**登录*/
    private void login(String tel,String code){
        final UserLoginBean mUserLoginBean = new UserLoginBean();
        mUserLoginBean.setCode(code);
        mUserLoginBean.setMobile(tel);
        OkGo.put("https://api.app.example/users/mobile")
                .tag("login")
                .upJson(Convert.toJson(mUserLoginBean))
                .execute(new StringResponeListener(){
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A success callback with any code other than 200 leaves the stored login
                        // unchanged and keeps the screen open.
                        if (response.code() == 200){
                            final UserLoginInfo mUserLoginInfo = Convert.fromJson(s,UserLoginInfo.class);
                            // The token, the login flag and the number are written before the
                            // event is posted, so subscribers handling 1006 read the new values.
                            SharedPreferencesUtil.getInstance().setToken(mUserLoginInfo.getToken());
                            SharedPreferencesUtil.getInstance().setIsLogin(true);
                            SharedPreferencesUtil.getInstance().setUserTel(tel);
                            EventBus.getDefault().post(new AppConstant().setType(1006));
                            UserChangeTelMainActivity.this.finish();
                        }   
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Login failures go to the activity's shared error handling, since this
                        // listener is not HttpResponeListener.
                        UserChangeTelMainActivity.this.error(response);
                    }
                });
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
            // Only the sendCode request carries the tag "code"; the login request uses its own
            // listener and never reaches this method. A 200 reply starts the countdown.
            if (((String)response.request().tag()).equals("code") && response.code() == 200){
                DebugUntil.createInstance().toastStr("发送成功，请注意查收！");
                countDowTimerSend();
            }
        super.onSuccess(s, call, response);
        // The progress dialog is dismissed after every success that reaches this method, whatever
        // the tag.
        dissmisCustomProgressDialog();
    }

    private void countDowTimerSend(){
        // 60000 ms in total, ticking every 1000 ms, gives 60 ticks on the send button before it
        // resets.
        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(findView(R.id.send_code_id),60000,1000);
        mCountDownTimerUtils.start();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_change_tel_layout;
    }

    @Override
    protected String getTitleText() {
        return "更换手机号";
    }
}
