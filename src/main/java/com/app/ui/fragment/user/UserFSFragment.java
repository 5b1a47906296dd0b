/*
 * Lists the fans of the user whose id comes from the host activity's intent, building on
 * UserGzFragment for setup. Here the request goes to the fans endpoint and the layout is set,
 * while initialisation runs through UserGzFragment's methods.
 */
package com.app.ui.fragment.user;

import com.app.bean.user.UserAddFxInfo;
import com.app.http.HttpResponeListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.List;

/****
 * 我的-》粉丝
 */
public class UserFSFragment extends UserGzFragment {

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        // Starts loading through UserGzFragment's emptyLayoutClick.
        super.emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // Requests the fans of the intent's user id, paged through getCurrentPage(0).
        OkGo.get("https://api.appserver.example/users/" + getActivity().getIntent().getIntExtra("id",0) + "/fans" + getCurrentPage(0)).tag(this)
                .execute(new HttpResponeListener<List<UserAddFxInfo>>(new TypeToken<List<UserAddFxInfo>>() {
                }, this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
}
