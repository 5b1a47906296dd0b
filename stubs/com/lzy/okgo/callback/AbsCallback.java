// Stand-in for com.lzy.okgo.callback.AbsCallback (OkGo 2.x): the callbacks of one request.
// onBefore runs on the calling thread, convertSuccess on a worker thread, the others on the main
// thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /*发送前，可添加请求头*/
    public void onBefore(BaseRequest request) {
    }

    /*2xx 时把响应转成结果，抛出的异常交给 parseError 和 onError*/
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /*非 2xx、网络异常或解析失败；网络异常时 response 为 null*/
    public void onError(Call call, Response response, Exception e) {
    }

    public void parseError(Call call, Exception e) {
    }

    /*最后一个回调，成功时 e 为 null，失败时 t 为 null*/
    public void onAfter(T t, Exception e) {
    }
}
