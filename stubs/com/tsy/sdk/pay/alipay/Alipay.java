/*
 * Stand-in for the pay wrapper's Alipay client (com.tsy.sdk.pay.alipay.Alipay). No payment app
 * or payment server exists here, so nothing is ever paid: doPay answers the callback on the main
 * looper with onCancel. It never reports success.
 */
package com.tsy.sdk.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class Alipay {

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int errorCode);

        void onCancel();
    }

    /**
     * What the payment comes to: the one place the answer is given. It is always cancel; nothing
     * in the app changes it.
     */
    static Consumer<AlipayResultCallBack> outcome = AlipayResultCallBack::onCancel;

    private final String params;
    private final AlipayResultCallBack callback;

    public Alipay(Context context, String params, AlipayResultCallBack callback) {
        this.params = params;
        this.callback = callback;
    }

    public void doPay() {
        final Consumer<AlipayResultCallBack> answer = outcome;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer.accept(callback);
            }
        });
    }
}
