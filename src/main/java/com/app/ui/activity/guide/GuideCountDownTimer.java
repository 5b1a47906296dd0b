/*
 * Wraps Android's CountDownTimer and passes each tick, and the finish, on to an optional callback
 * that is set after construction.
 */
package com.app.ui.activity.guide;

import android.os.CountDownTimer;

/**
 * 启动页广告倒计时，每次计时和结束都交给 countDownTimerImpl
 */
public class GuideCountDownTimer extends CountDownTimer {

    private countDownTimerImpl mCountDownTimerImpl;

    public GuideCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Can be set or replaced at any time, even after the timer starts; each call uses whichever
     * callback is stored at that moment.
     */
    public void setCountDownTimerImpl(countDownTimerImpl impl) {
        this.mCountDownTimerImpl = impl;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With no callback, the timer still runs but its ticks and finish are dropped.
        if (mCountDownTimerImpl != null) {
            mCountDownTimerImpl.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mCountDownTimerImpl != null) {
            mCountDownTimerImpl.onFinish();
        }
    }

    public interface countDownTimerImpl {
        void onTick(long millis);

        void onFinish();
    }
}
