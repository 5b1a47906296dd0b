/*
 * Base OkGo callback that adds the shared headers before a request and turns the response body
 * into T with Gson. It parses with the TypeToken given at construction, so generic types survive
 * erasure.
 */
package com.app.http;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Response;

public abstract class RequestCallback<T> extends AbsCallback<T> {

    private TypeToken<T> mTypeToken;

    public RequestCallback(TypeToken<T> typeToken) {

        mTypeToken = typeToken;
    }

    //    请求时携带自定义的请求头，用于鉴别用户身份
    @Override
    public void onBefore(BaseRequest request) {
        HeadersUtils.getInstance().requestHeader(request);
        super.onBefore(request);
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        // The body is read once into text, which is kept on the response before parsing.
        String bodyString = StringConvert.create().convertSuccess(response);
        response.setBodyString(bodyString);
        return Convert.fromJson(bodyString, mTypeToken.getType());
    }
}
