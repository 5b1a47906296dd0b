/*
 * Opens a web page in MyAppWebView under an empty title, using the intent extra named id as the
 * URL.
 */
package com.app.ui.activity.web;

import android.os.Bundle;

import com.app.ui.activity.BaseActivity;
import com.app.ui.view.webview.MyAppWebView;
import com.runjia.dingdang.R;

public class JxNewsNlWebActivity extends BaseActivity<String> {

    private MyAppWebView myAppWebView;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        myAppWebView = findView(R.id.webview_id);
        // A missing id extra yields null, which is passed to loadUrl as it is.
        myAppWebView.loadUrl(getIntent().getStringExtra("id"));
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.app_webview_layout
                ;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

}
