package com.app.http;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求结果的回调，由页面实现，HttpResponeListener 把请求的各个回调转交过来（都在主线程）。
 */
public interface HttpListener<T> {

    //请求成功，t 为解析好的数据
    void onSuccess(T t, Call call, Response response);

    //缓存读取成功
    void onCacheSuccess(T t, Call call);

    //请求失败：非 2xx 时 response 带有状态码和 bodyString，网络异常时 response 为 null
    void onError(Call call, Response response, Exception e);

    //缓存读取失败
    void onCacheError(Call call, Exception e);

    //数据解析失败，之后还会收到 onError
    void parseError(Call call, Exception e);

    //请求结束，成功或失败都会回调
    void onAfter(T t, Exception e);
}
