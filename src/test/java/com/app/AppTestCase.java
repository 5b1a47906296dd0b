package com.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.ui.view.ButtonUtils;
import com.app.utils.ExitApplication;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.lzy.okgo.OkGo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import server.BackendServer;

/**
 * Runs the app under Robolectric against a fresh backend stand-in on 127.0.0.1 for each test
 * (the app reaches it through the okgo.base.url setting, as the start command does).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(0);
        server.start();
        System.setProperty("okgo.base.url", server.getBaseUrl());
        // Static state outlives the Application that Robolectric makes for each test; a real
        // start begins in a new process without it.
        setStatic(SharedPreferencesUtil.class, "mSharedPreferences", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // Requests left by an earlier test never get their replies on this test's looper.
        setStatic(OkGo.class, "mInstance", null);
        ThisAppApplication.mapLocation = null;
        ThisAppApplication.mCity = null;
        ThisAppApplication.mLocalCode = null;
        setStatic(ButtonUtils.class, "lastClickTime", 0L);
        setStatic(ExitApplication.class, "mLastBackTime", 0L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty("okgo.base.url");
    }

    /** Runs the main looper (where HTTP answers arrive) until cond holds, for at most 10 s. */
    protected void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper until every request sent so far has had its reply. */
    protected void settle() throws Exception {
        Field calls = OkGo.class.getDeclaredField("mCalls");
        calls.setAccessible(true);
        List<?> pending = (List<?>) calls.get(OkGo.getInstance());
        waitUntil("the replies", () -> {
            synchronized (pending) {
                return pending.isEmpty();
            }
        });
    }

    protected <A extends Activity> A open(Class<A> cls) {
        return open(cls, new Intent());
    }

    protected <A extends Activity> A open(Class<A> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** Signs in as the seed user with this phone the way the login screen does, by SMS code. */
    protected void loginAs(String tel) throws Exception {
        call("GET", "/users/" + tel + "/login", null);
        String answer = call("POST", "/users/login", "{\"mobile\":\"" + tel + "\",\"code\":\"" + server.smsCode(tel) + "\"}");
        String token = com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("Token").getAsString();
        SharedPreferencesUtil.getInstance().setToken(token);
        SharedPreferencesUtil.getInstance().setIsLogin(true);
    }

    /** A plain request to the backend stand-in, with the signed-in user's token; answers the body. */
    protected String call(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setRequestMethod(method);
        String token = SharedPreferencesUtil.getInstance().getToken();
        if (token != null && !token.isEmpty()) c.setRequestProperty("Authorization", "Token " + token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) in.transferTo(body);
        return body.toString(StandardCharsets.UTF_8);
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
