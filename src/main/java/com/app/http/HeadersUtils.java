/*
 * Adds a shared set of headers to an OkGo request through one lazily created, synchronized
 * singleton; RequestCallback calls it before each of its requests is sent.
 */
package com.app.http;

import android.os.Build;

import com.app.ThisAppApplication;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.BaseRequest;

public class HeadersUtils {
    private static HeadersUtils mHeadersUtils;

    private HeadersUtils() {

    }

    public static synchronized HeadersUtils getInstance() {
        if (mHeadersUtils == null) {
            mHeadersUtils = new HeadersUtils();
        }
        return mHeadersUtils;
    }

    /*统一添加请求头*/
    public void requestHeader(BaseRequest request) {
        // Authorization is set only when a token is stored, as "Token " plus the token, so abc
        // gives Token abc; otherwise the header is left out.
        String sessionId = SharedPreferencesUtil.getInstance().getToken();
        if (!StringUtil.isEmptyString(sessionId))
            request.headers("Authorization", "Token " + sessionId);
        request.headers("Charset", "UTF-8");
        request.headers("Brand", (Build.MODEL + "/" + Build.MANUFACTURER));
        request.headers("User-Agent", "RepairApp/" + AppConfig.getVersionName() + " Android/" + Build.VERSION.RELEASE + " " + HttpHeaders.getUserAgent());
        request.headers("IMEI", ThisAppApplication.getJpushId());
    }
}
