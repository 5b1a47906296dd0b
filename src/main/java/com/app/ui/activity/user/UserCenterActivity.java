/*
 * Shows a user's profile page. The user id comes from the int "id" extra, and the info is loaded
 * from /users/<id> into a UserCenterInfoBean. The activity owns the request, while
 * UserCenterFragment renders the result: successes go to setData, errors go to error, and callGz
 * results are passed on before the base callGz runs. The fragment field is set either by
 * initFragment or, after recreation, by looking the fragment up in fg_id.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.bean.find.UserCenterInfoBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserCenterFragment;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import okhttp3.Call;
import okhttp3.Response;

public class UserCenterActivity extends BaseActivity<UserCenterInfoBean> {
    private UserCenterFragment mUserCenterFragment;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // After recreation the FragmentManager has already restored the fragment, so it is looked up.
        if (savedInstanceState == null) {
            initFragment();
        } else {
            // findFragmentById can return null if nothing was restored into fg_id, which is why
            // every callback checks the field before using it.
            mUserCenterFragment = (UserCenterFragment) getSupportFragmentManager().findFragmentById(R.id.fg_id);
        }
        // The request runs on both fresh start and recreation, so the profile is fetched again
        // each time.
        requestData();
    }
    //初始化fragment
    private void initFragment(){
        mUserCenterFragment = new UserCenterFragment();
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.add(R.id.fg_id,mUserCenterFragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // then the add can be lost when the activity is restored.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void requestData() {
        // With no "id" extra the default of 0 is used, so the request goes to /users/0.
        OkGo.get("https://api.app.example/users/"+getIntent().getIntExtra("id",0))
            .tag(this)
            .execute(new HttpResponeListener(new TypeToken<UserCenterInfoBean>() {
            }, this));
    }

    @Override
    public void onSuccess(UserCenterInfoBean userCenterInfoBean, Call call, Response response) {
        if (mUserCenterFragment!=null)
        mUserCenterFragment.setData(userCenterInfoBean);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // The base onError is not called, so only the fragment's error handling runs.
        if (mUserCenterFragment!=null)
        mUserCenterFragment.error(response);
    }

    @Override
    public void callGz(boolean isSucess) {
        if (mUserCenterFragment!=null)
        mUserCenterFragment.callGz(isSucess);
        super.callGz(isSucess);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_fragment_layout;
    }

    @Override
    protected String getTitleText() {
        return "个人中心";
    }

}
