package com.app.ui.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yanzhenjie.album.Album;

import java.util.ArrayList;

/**
 * 显示帮助、文章、隐私协议、网页的WebView。
 * <p>
 * loadTextToHtml 加载一段HTML；loadUrl 打开网址，网页里的 http(s) 链接在本View里打开，
 * dingdangapp:// 开头的链接交给本应用对应的页面（ACTION_VIEW）。
 * AppConfig.getStringToImg 给图片加的 imgclick.onImageClick(url) 点击打开大图浏览。
 */
public class MyAppWebView extends WebView {
    //本应用的链接 scheme
    private static final String APP_SCHEME = "dingdangapp";

    public MyAppWebView(Context context) {
        this(context, null);
    }

    public MyAppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        addJavascriptInterface(new ImageClickInterface(), "imgclick");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openAppLink(url);
            }
        });
    }

    /**
     * 加载HTML文本
     */
    public void loadTextToHtml(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * dingdangapp:// 链接打开本应用的页面并返回 true，其它链接返回 false（留在WebView里加载）
     */
    private boolean openAppLink(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!APP_SCHEME.equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
        return true;
    }

    /**
     * 对话框等处的Context是包装过的，逐层取出所在的Activity
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 网页图片点击（JS调用，不在主线程）
     */
    private class ImageClickInterface {
        @JavascriptInterface
        public void onImageClick(final String url) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(url);
                    Album.gallery(getContext())
                            .checkedList(urls)
                            .checkable(false)
                            .currentPosition(0)
                            .start();
                }
            });
        }
    }
}
