/*
 * Base DialogFragment that shows a subclass layout as a full-width, content-height panel, by
 * default at the bottom. The style is set in onCreate, the content view is inflated and bound once
 * per instance in onCreateView, and window size, gravity and dim are applied in onStart once the
 * dialog window exists. Subclasses override the getter hooks to change layout, gravity, dim,
 * outside-tap closing, theme and tag.
 */
package com.app.ui.view.dialoglib;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.runjia.dingdang.R;

/**
 * 底部弹出对话框基类。
 * <p>
 * 子类给出布局 getLayoutRes()，在 bindView(View) 里找控件（每个实例只 inflate、bindView 一次）；
 * 对话框宽度铺满屏幕、高度随内容，位置 getGravity()（默认底部），背景变暗 getDimAmount()，
 * 点外面是否关闭 getCancelOutside()，主题 getStyleRes()（默认 R.style.BottomDialog）。
 */
public abstract class BaseDialog extends DialogFragment {

    private static final String TAG = "base_bottom_dialog";

    private static final float DEFAULT_DIM = 0.2f;

    //inflate 出来的对话框内容
    protected View mContentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set in onCreate, before the dialog is created, for the style and no-title flag
        // to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, getStyleRes());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Applied here on each view creation, so getCancelOutside is consulted every time the
            // dialog is shown.
            getDialog().setCanceledOnTouchOutside(getCancelOutside());
        }
        // 同一个对话框再次 show 时沿用第一次 inflate 并 bindView 过的内容（调用方只绑定一次）
        if (mContentView == null) {
            mContentView = inflater.inflate(getLayoutRes(), container, false);
            // bindView runs only on the first inflate, so listeners set there are not set again on
            // later shows.
            bindView(mContentView);
        } else if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        // FLAG_DIM_BEHIND is needed for dimAmount to have a visible effect.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = getGravity();
        window.setAttributes(params);
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    public boolean getCancelOutside() {
        return true;
    }

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @StyleRes
    public int getStyleRes() {
        return R.style.BottomDialog;
    }

    public String getFragmentTag() {
        return TAG;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getFragmentTag());
    }
}
