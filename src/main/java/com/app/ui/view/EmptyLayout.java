/*
 * A vertical, centred LinearLayout that builds its own progress bar and hint text and switches
 * them by the state code passed to setErrorType. One internal click handler, installed in the
 * constructor, forwards taps to the setOnLayoutClickListener listener only in the error and
 * no-data states, so taps while loading are dropped. setErrorType stores the code, and showState
 * then updates visibility and text. Codes that showState does not know are stored but change
 * nothing on screen.
 */
package com.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表页的状态布局：加载中 / 网络异常 / 暂无数据，显示内容时隐藏自己。
 * <p>
 * 状态码（BaseFragment.isVisableView 传入）：
 * {@link #NETWORK_ERROR} 网络异常，{@link #NETWORK_LOADING} 加载中，
 * {@link #HIDE_LAYOUT} 显示内容（隐藏本布局），{@link #NODATA} 暂无数据。
 * 网络异常和暂无数据时点击本布局回调 setOnLayoutClickListener 设置的监听（重新加载）。
 * 子View（进度条、提示文字）在代码里生成，布局里不需要写子View；未设置状态前显示加载中
 * （是否可见按布局里的 android:visibility）。
 */
public class EmptyLayout extends LinearLayout {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int HIDE_LAYOUT = 4;
    public static final int NODATA = 5;

    private ProgressBar mLoading;
    private TextView mTipText;
    private OnClickListener mListener;
    private int mErrorState = NETWORK_LOADING;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 16dp to pixels. For example, density 3 gives 48px on the sides and 24px at the
        // top and bottom of the hint.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);

        mLoading = new ProgressBar(context);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTipText = new TextView(context);
        mTipText.setTextColor(Color.parseColor("#999999"));
        mTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTipText.setGravity(Gravity.CENTER);
        mTipText.setPadding(pad, pad / 2, pad, pad / 2);
        addView(mTipText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // super is called because a View holds only one click listener. Calling setOnClickListener
        // from outside would replace this handler and its state check, so outside code sets the
        // callback through setOnLayoutClickListener.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is checked at click time, so a listener set once keeps working across
                // state changes.
                if ((mErrorState == NETWORK_ERROR || mErrorState == NODATA) && mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
        // 初始为加载中，自身的显示/隐藏按布局里的 android:visibility
        mTipText.setText("加载中...");
    }

    /**
     * 切换状态，取值见类说明
     */
    public void setErrorType(int type) {
        // The value is stored even when it is unknown. An unknown value also blocks clicks,
        // because only NETWORK_ERROR and NODATA pass the click check.
        mErrorState = type;
        showState();
    }

    /**
     * 网络异常、暂无数据时点击布局的回调（重新加载）
     */
    public void setOnLayoutClickListener(OnClickListener listener) {
        mListener = listener;
    }

    private void showState() {
        switch (mErrorState) {
            case NETWORK_ERROR:
                setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
                mTipText.setText("网络异常，点击重新加载");
                break;
            case NETWORK_LOADING:
                setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.VISIBLE);
                mTipText.setText("加载中...");
                break;
            case NODATA:
                setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
                mTipText.setText("暂无数据");
                break;
            case HIDE_LAYOUT:
                // Only the layout is hidden. The progress bar and text keep their last settings,
                // and each visible state sets them again.
                setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
