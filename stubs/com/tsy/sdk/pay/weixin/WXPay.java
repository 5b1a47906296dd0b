/*
 * Stand-in for the pay wrapper's WeChat Pay client (com.tsy.sdk.pay.weixin.WXPay). No payment app
 * or payment server exists here, so nothing is ever paid: doPay answers the callback on the main
 * looper with onCancel. It never reports success.
 */
package com.tsy.sdk.pay.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class WXPay {

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int errorCode);

        void onCancel();
    }

    /**
     * What the payment comes to: the one place the answer is given. It is always cancel; nothing
     * in the app changes it.
     */
    static Consumer<WXPayResultCallBack> outcome = WXPayResultCallBack::onCancel;

    private static WXPay mWXPay;

    private final String appId;
    private String payParam;

    private WXPay(String appId) {
        this.appId = appId;
    }

    public static void init(Context context, String wxAppId) {
        mWXPay = new WXPay(wxAppId);
    }

    /**
     * The client made by the last init; null before init.
     */
    public static WXPay getInstance() {
        return mWXPay;
    }

    public void doPay(String payParam, final WXPayResultCallBack callback) {
        this.payParam = payParam;
        final Consumer<WXPayResultCallBack> answer = outcome;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer.accept(callback);
            }
        });
    }
}
