/*
 * Shows one article fetched by the "id" extra, with header fields in text views and the body in a
 * web view. requestData sends the request with this activity as its callback, and onSuccess fills
 * the views and then passes the result on to the superclass.
 */
package com.app.ui.activity.school;

import android.os.Bundle;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.learn.LearnListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import okhttp3.Call;
import okhttp3.Response;

public class SchoolDetailActivity extends BaseActivity<LearnListBean> {

    private MyAppWebView myAppWebView;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The web view is looked up before requestData runs, so onSuccess can use it.
        myAppWebView = findView(R.id.webview_id);
        requestData();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.school_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "修鞋学堂";
    }

    @Override
    protected void requestData() {
        OkGo.get("https://api.shoe-repair.example/articles/" + getIntent().getIntExtra("id", 0))
                .tag(this)
                .execute(new HttpResponeListener(new TypeToken<LearnListBean>() {
                }, this));
    }

    /**
     * intime is in seconds; multiplying by 1000L as a long gives milliseconds without int
     * overflow, so 1,500,000,000 becomes 1,500,000,000,000.
     */
    @Override
    public void onSuccess(LearnListBean data, Call call, Response response) {
        ((TextView) findView(R.id.title)).setText(data.getTitle());
        ((TextView) findView(R.id.nick)).setText(data.getUser_nick());
        ((TextView) findView(R.id.ll)).setText("浏览：" + data.getView());
        ((TextView) findView(R.id.time)).setText("日期：" + AppConfig.getLongTime(data.getIntime() * 1000L));
        ThisAppApplication.loadImage(data.getUser_face(), findView(R.id.uface));
        ((TextView) findView(R.id.title)).setText(data.getTitle());
        // The content goes through getStringToImg, then webViewImgAuto, and is then loaded as
        // HTML.
        myAppWebView.loadTextToHtml(AppConfig.webViewImgAuto(AppConfig.getStringToImg(data.getContent())));
        // The superclass sees the result only after every view is filled.
        super.onSuccess(data, call, response);

    }
}
