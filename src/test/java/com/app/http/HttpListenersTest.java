/*
 * Tests the HTTP listener layer in two ways. The first test starts a local JDK HttpServer that
 * records every request's headers, points OkGo at it through the okgo.base.url property, and sends
 * three requests: a coupon page that HttpResponeListener decodes into beans, a 500 handed to
 * StringResponeListener.onError with its body, and a non-JSON 200 that must end in the parse-error
 * and error callbacks. The second test feeds responses with chosen statuses to a screen's error
 * method and checks which toast appears. A dynamic proxy records which HttpListener callbacks ran
 * and with which arguments.
 */
package com.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.app.AppTestCase;
import com.app.ThisAppApplication;
import com.app.bean.business.CouponsListBean;
import com.app.ui.activity.user.UserHelpMainActivity;
import com.app.utils.AppConfig;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HttpListenersTest extends AppTestCase {

    @Test
    public void theListenersSendTheAppHeadersAndHandOnTheBeanOrTheErrorBody() throws Exception {
        // A server that shows the headers: /coupons answers a page, /broken a 500, /text no JSON.
        List<Headers> seen = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back from getAddress when the
        // base URL is built.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // Headers are stored in arrival order, so the coupon request's are at index 0 and the
            // broken request's at index 1.
            seen.add(ex.getRequestHeaders());
            String path = ex.getRequestURI().getPath();
            byte[] body = (path.equals("/coupons") ? "[{\"id\":3,\"title\":\"满50减5\",\"worth\":5}]"
                    : path.equals("/broken") ? "{\"message\":\"服务器忙\"}" : "<html>").getBytes(StandardCharsets.UTF_8);
            // The length given is the UTF-8 byte count of the body, not its character count, since
            // the Chinese text takes several bytes per character.
            ex.sendResponseHeaders(path.equals("/broken") ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        // The requests below name another host, so reaching this server depends on OkGo honouring
        // this property.
        System.setProperty("okgo.base.url", "http://127.0.0.1:" + http.getAddress().getPort());
        try {
            // A stored token must reach the server as the Authorization header with a Token
            // prefix.
            SharedPreferencesUtil.getInstance().setToken("MS1hYmM=");
            Map<String, Object[]> calls = new ConcurrentHashMap<>();
            OkGo.get("https://api.app.example/coupons").execute(new HttpResponeListener<>(new TypeToken<List<CouponsListBean>>() {
            }, recorder(calls)));
            // onAfter is waited for instead of onSuccess because it is expected last; by then
            // onSuccess's arguments are already in the map.
            waitUntil("the coupons", () -> calls.containsKey("onAfter"));
            // onSuccess is read as receiving the decoded bean first and the response third, which
            // the index 2 below relies on.
            List<CouponsListBean> page = (List<CouponsListBean>) calls.get("onSuccess")[0];
            assertEquals("满50减5", page.get(0).getTitle());
            assertEquals(200, ((Response) calls.get("onSuccess")[2]).code());
            Headers h = seen.get(0);
            assertEquals("Token MS1hYmM=", h.getFirst("Authorization"));
            assertEquals("UTF-8", h.getFirst("Charset"));
            assertEquals(Build.MODEL + "/" + Build.MANUFACTURER, h.getFirst("Brand"));
            assertTrue(h.getFirst("User-Agent").startsWith("RepairApp/" + AppConfig.getVersionName() + " Android/" + Build.VERSION.RELEASE));
            // The IMEI header must carry the push registration id, so that id has to exist for the
            // comparison to mean anything.
            assertNotNull(ThisAppApplication.getJpushId());
            assertEquals(ThisAppApplication.getJpushId(), h.getFirst("IMEI"));

            // Logged out: no Authorization; a 500 reaches onError with its status and body.
            SharedPreferencesUtil.getInstance().loginOut();
            // error[0] holds the status code or the word success, error[1] the body text from
            // onError.
            String[] error = new String[2];
            OkGo.<String>post("https://api.app.example/broken").upJson("{}").execute(new StringResponeListener() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    error[0] = "success";
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    error[0] = response.code() + "";
                    error[1] = response.bodyString;
                }
            });
            waitUntil("the error", () -> error[0] != null);
            assertEquals("500", error[0]);
            assertEquals("{\"message\":\"服务器忙\"}", error[1]);
            // After loginOut the second request must carry no Authorization header but still the
            // Charset header.
            assertFalse(seen.get(1).containsKey("Authorization"));
            assertEquals("UTF-8", seen.get(1).getFirst("Charset"));

            // A 200 that is not the expected JSON is a parse error, then an error, then onAfter.
            calls.clear();
            OkGo.get("https://api.app.example/text").execute(new HttpResponeListener<>(new TypeToken<List<CouponsListBean>>() {
            }, recorder(calls)));
            waitUntil("the parse error", () -> calls.containsKey("onAfter"));
            assertTrue(calls.containsKey("parseError") && calls.containsKey("onError") && !calls.containsKey("onSuccess"));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void errorToastsTheServersMessageForTheStatusesItHandles() {
        UserHelpMainActivity screen = open(UserHelpMainActivity.class);
        // Each case is status, body and expected toast, with null meaning no toast; in the second
        // case the message is empty, so the text must come from the first entry of the error
        // array, and 404 and 401 must toast nothing.
        String[][] cases = {
                {"400", "{\"message\":\"验证码错误\"}", "验证码错误"},
                {"400", "{\"message\":\"\",\"error\":[{\"msg\":\"手机号不正确\"}]}", "手机号不正确"},
                {"402", "{\"message\":\"余额不足\"}", "余额不足"},
                {"403", "{\"message\":\"请先登录\"}", "请先登录"},
                {"500", "{\"message\":\"服务器错误\"}", "服务器错误"},
                {"505", "{\"message\":\"今天已经签到过了\"}", "今天已经签到过了"},
                {"404", "{\"message\":\"记录不存在\"}", null},
                {"401", "{\"message\":\"未授权\"}", null}};
        for (String[] c : cases) {
            ShadowToast.reset();
            // The response is built directly from a status code and then given its body string, so
            // no network is involved.
            Response response = new Response(null, Integer.parseInt(c[0]), null);
            response.setBodyString(c[1]);
            screen.error(response);
            // Idling the main looper lets any toast posted by error be shown before lastToast
            // reads it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[0] + " " + c[1], c[2], lastToast());
        }
        ShadowToast.reset();
        // A null response must not toast at all.
        screen.error(null);
        assertNull(lastToast());
    }

    @SuppressWarnings("unchecked")
    private static <T> HttpListener<T> recorder(Map<String, Object[]> calls) {
        // The proxy answers every HttpListener method by storing its name and arguments, an empty
        // array when there are none, and returning null; a later call of the same method replaces
        // the earlier entry.
        return (HttpListener<T>) Proxy.newProxyInstance(HttpListener.class.getClassLoader(), new Class<?>[]{HttpListener.class},
                (proxy, method, args) -> {
                    calls.put(method.getName(), args == null ? new Object[0] : args);
                    return null;
                });
    }
}
