/*
 * Stand-in for me.bakumon.library.view.BulletinView of BulletinView (not served here). Written
 * from the app's use: shows its adapter's item views one at a time, the next one sliding up in
 * every INTERVAL ms (a Handler drives the rotation while the view is attached to a window; a
 * single item just stays).
 */
package me.bakumon.library.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import me.bakumon.library.adapter.BulletinAdapter;

public class BulletinView extends FrameLayout {

    /** Time each item is shown, ms. */
    private static final long INTERVAL = 3000;
    private static final long ANIM_DURATION = 300;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BulletinAdapter<?> mAdapter;
    private int mCurrent;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            showNext();
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public BulletinView(Context context) {
        super(context);
    }

    public BulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the items with the adapter's and starts again from the first.
     */
    public void setAdapter(BulletinAdapter<?> adapter) {
        mAdapter = adapter;
        stop();
        removeAllViews();
        mCurrent = 0;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i);
            view.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(view);
        }
        start();
    }

    private void showNext() {
        int count = getChildCount();
        if (count < 2) {
            return;
        }
        View out = getChildAt(mCurrent);
        mCurrent = (mCurrent + 1) % count;
        View in = getChildAt(mCurrent);
        Animation outAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        outAnim.setDuration(ANIM_DURATION);
        Animation inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        inAnim.setDuration(ANIM_DURATION);
        out.startAnimation(outAnim);
        out.setVisibility(GONE);
        in.setVisibility(VISIBLE);
        in.startAnimation(inAnim);
    }

    private void start() {
        stop();
        if (getChildCount() > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mNext, INTERVAL);
        }
    }

    private void stop() {
        mHandler.removeCallbacks(mNext);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
