/*
 * Shows remark text as HTML in a web view: setData stores the text, initView finds the web view,
 * and initData renders the stored text. setData therefore has to be called before initData runs.
 */
package com.app.ui.fragment.remark;

import com.app.ui.fragment.BaseFragment;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;

/**
 * Des: 备注
 */

public class RemarkFragment extends BaseFragment<String> {

    private MyAppWebView myAppWebView;
    private String content;


    @Override
    protected void initData() {
        // The text passes through getStringToImg and then webViewImgAuto before it is loaded as
        // HTML.
        myAppWebView.loadTextToHtml(AppConfig.webViewImgAuto(AppConfig.getStringToImg(content)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_webview_layout;
    }

    public void setData(String content) {
        this.content = content;
    }

    @Override
    protected void initView() {
        myAppWebView = findView(R.id.webview_id);
    }
}
