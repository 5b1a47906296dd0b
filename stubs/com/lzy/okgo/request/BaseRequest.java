// Stand-in for com.lzy.okgo.request.BaseRequest (OkGo 2.x): one HTTP request sent with the JDK's
// HttpURLConnection. execute sends it on a worker thread and posts the callbacks to the main thread.
// The system property okgo.base.url (for example http://127.0.0.1:8080), when set, replaces the
// scheme, host and port of every URL, keeping path and query.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    private static final String BASE_URL_PROPERTY = "okgo.base.url";

    protected String url;
    protected String method;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    protected BaseRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /*有请求体的请求在这里写入*/
    protected void writeBody(HttpURLConnection connection) throws IOException {
    }

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Call call = new Call(new Request(tag));
        final Handler handler = new Handler(Looper.getMainLooper());
        OkGo.getInstance().execute(call, () -> {
            Response response = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(targetUrl(url)).openConnection();
                connection.setRequestMethod(method);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // 没有值的请求头无法发送
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                writeBody(connection);
                int code = connection.getResponseCode();
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                response = new Response(call.request(), code, new ResponseBody(in));
                if (code >= 200 && code < 300) {
                    T t;
                    try {
                        t = callback.convertSuccess(response);
                    } catch (Exception e) {
                        postError(handler, call, callback, response, e, true);
                        return;
                    }
                    postSuccess(handler, call, callback, t, response);
                } else {
                    // 错误信息在响应体里，先读出来
                    response.setBodyString(response.body().string());
                    postError(handler, call, callback, response, new IOException("HTTP " + code), false);
                }
            } catch (Exception e) {
                postError(handler, call, callback, response, e, false);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    private static <T> void postSuccess(Handler handler, final Call call, final AbsCallback<T> callback,
                                        final T t, final Response response) {
        handler.post(() -> {
            OkGo.getInstance().finish(call);
            if (call.isCanceled()) {
                return;
            }
            callback.onSuccess(t, call, response);
            callback.onAfter(t, null);
        });
    }

    private static <T> void postError(Handler handler, final Call call, final AbsCallback<T> callback,
                                      final Response response, final Exception e, final boolean parse) {
        handler.post(() -> {
            OkGo.getInstance().finish(call);
            if (call.isCanceled()) {
                return;
            }
            if (parse) {
                callback.parseError(call, e);
            }
            callback.onError(call, response, e);
            callback.onAfter(null, e);
        });
    }

    /*按 okgo.base.url 换掉协议、主机和端口，非 ASCII 字符和空格按 UTF-8 百分号编码*/
    static String targetUrl(String url) throws IOException {
        String base = System.getProperty(BASE_URL_PROPERTY);
        int scheme = url.indexOf("://");
        if (base != null && base.length() > 0 && scheme >= 0) {
            int end = scheme + 3;
            while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
                end++;
            }
            if (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            url = base + url.substring(end);
        }
        StringBuilder encoded = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f) {
                encoded.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
            } else {
                encoded.append((char) c);
            }
        }
        return encoded.toString();
    }
}
