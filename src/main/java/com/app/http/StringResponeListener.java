/*
 * Base callback for requests that want the raw response text: it adds the shared headers before
 * sending and returns the body string without parsing it.
 */
package com.app.http;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Response;

/**
 * 不解析，直接把响应文本交给 onSuccess。请求头与 RequestCallback 相同。
 * onError 默认什么也不做，需要提示的子类自己重写。
 */
public abstract class StringResponeListener extends AbsCallback<String> {

    //    请求时携带自定义的请求头，用于鉴别用户身份
    @Override
    public void onBefore(BaseRequest request) {
        // The headers are added before super.onBefore runs, so the parent already sees them on the
        // request.
        HeadersUtils.getInstance().requestHeader(request);
        super.onBefore(request);
    }

    @Override
    public String convertSuccess(Response response) throws Exception {
        // The text is read with OkGo's StringConvert, and onSuccess receives that same string.
        String bodyString = StringConvert.create().convertSuccess(response);
        // 响应体只能读一次，文本存回 response 供后面读取
        response.setBodyString(bodyString);
        return bodyString;
    }
}
