/*
 * Shows one help article, chosen by the "id" and "title" intent extras. requestData fetches
 * /helps/<id> and HttpResponeListener parses the JSON into an AbortDetailBean, then calls back
 * onSuccess on this activity. onSuccess runs the content through AppConfig.getStringToImg and
 * loads the result into the web view as HTML. SettingMainActivity opens it with id "about" for its
 * about page.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import com.app.bean.ad.AbortDetailBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import okhttp3.Call;
import okhttp3.Response;

public class AbortDetailActivity extends BaseActivity<AbortDetailBean> {
    private MyAppWebView myAppWebView;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The web view is looked up before the request starts, because onSuccess writes into it.
        myAppWebView = findView(R.id.abort_webview_id);
        requestData();
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void requestData() {
            // The id extra is joined to the path as it stands, so with no "id" extra the path ends
            // in "null". tag(this) groups the request under this activity so it can be cancelled
            // by tag.
            OkGo.get("https://api.app.example/helps/"+getIntent().getStringExtra("id"))
                    .tag(this)
                    .execute(new HttpResponeListener(new TypeToken<AbortDetailBean>() {
                    }, this));
    }

    @Override
    public void onSuccess(AbortDetailBean abortDetailBean, Call call, Response response) {
        if (abortDetailBean!=null)
        myAppWebView.loadTextToHtml(AppConfig.getStringToImg(abortDetailBean.getContent()));
        // The base handler runs even when the bean is null and nothing was loaded.
        super.onSuccess(abortDetailBean, call, response);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.abort_detail_main_layout;
    }
}
