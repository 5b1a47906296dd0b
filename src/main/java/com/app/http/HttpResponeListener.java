/*
 * Adapts RequestCallback to the HttpListener interface. The TypeToken goes to the superclass for
 * parsing, and each overridden callback passes its arguments unchanged to the listener given at
 * construction.
 */
package com.app.http;

import com.google.gson.reflect.TypeToken;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 把响应解析成 TypeToken 指定的类型（RequestCallback 负责请求头和解析），再把回调交给 HttpListener。
 */
public class HttpResponeListener<T> extends RequestCallback<T> {

    private HttpListener<T> mHttpListener;

    public HttpResponeListener(TypeToken<T> typeToken, HttpListener<T> httpListener) {
        super(typeToken);
        mHttpListener = httpListener;
    }

    /**
     * onCacheSuccess and onCacheError are not overridden in this class, so the listener's versions
     * of them are never called from here.
     */
    @Override
    public void onSuccess(T t, Call call, Response response) {
        mHttpListener.onSuccess(t, call, response);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        mHttpListener.onError(call, response, e);
    }

    @Override
    public void parseError(Call call, Exception e) {
        mHttpListener.parseError(call, e);
    }

    @Override
    public void onAfter(T t, Exception e) {
        mHttpListener.onAfter(t, e);
    }
}
