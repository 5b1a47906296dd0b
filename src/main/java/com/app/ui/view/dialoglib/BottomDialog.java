/*
 * Configurable bottom dialog built by chained setters: create stores the FragmentManager,
 * setLayoutRes and setViewListener choose the content and its binding, and show() passes the
 * stored manager and tag to BaseDialog. The layout id is written to the saved state and read back
 * in onCreate, so a recreated dialog inflates the same layout.
 */
package com.app.ui.view.dialoglib;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/**
 * 通用底部对话框，链式设置后 show()：
 * BottomDialog.create(fm).setViewListener(..).setLayoutRes(..).setTag(..).show()
 * 布局 inflate 后回调 ViewListener.bindView(根View)。
 */
public class BottomDialog extends BaseDialog {

    private static final String KEY_LAYOUT_RES = "bottom_layout_res";

    private FragmentManager mFragmentManager;

    /**
     * Uses super so the default comes from BaseDialog's tag; this class's override would return
     * mTag, which is still null while this initializer runs.
     */
    private String mTag = super.getFragmentTag();

    @LayoutRes
    private int mLayoutRes;

    private ViewListener mViewListener;

    public interface ViewListener {
        void bindView(View v);
    }

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.setFragmentManager(manager);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建时恢复布局
        if (savedInstanceState != null) {
            // Read after super.onCreate, but before onCreateView asks getLayoutRes for the id to
            // inflate.
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutRes() {
        return mLayoutRes;
    }

    @Override
    public void bindView(View v) {
        // Runs once per instance, because BaseDialog calls bindView only on the first inflate.
        if (mViewListener != null) {
            mViewListener.bindView(v);
        }
    }

    @Override
    public String getFragmentTag() {
        return mTag;
    }

    public BottomDialog setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public BottomDialog setTag(String tag) {
        mTag = tag;
        return this;
    }

    public void show() {
        // Requires create or setFragmentManager first, since the stored manager is what gets used.
        show(mFragmentManager);
    }
}
