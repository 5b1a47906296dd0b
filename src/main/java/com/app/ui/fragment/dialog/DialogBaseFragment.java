package com.app.ui.fragment.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * 应用弹框的基础类。各弹框自己在 onCreateView 里加载布局、设置窗口位置和动画，在 onStart 里设置宽高。
 */
public class DialogBaseFragment extends DialogFragment {
}
