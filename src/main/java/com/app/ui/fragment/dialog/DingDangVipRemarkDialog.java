/*
 * A centered popup that shows an HTML remark in a web view and closes when its button is tapped or
 * the user touches outside it. setCoteent must be called before the host activity is created,
 * because init loads mContent at that point. onStart then sizes the window to 80% of the screen
 * width, with the height wrapping its content.
 */
package com.app.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;

public class DingDangVipRemarkDialog extends DialogBaseFragment implements View.OnClickListener {
    private View mView;
    private MyAppWebView myAppWebView;
    private String mContent;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // init runs before super, but onCreateView has already inflated mView and found the web
        // view, so both exist here.
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        mView = inflater.inflate(R.layout.dingdang_vip_remark_dialog, container, false);
        myAppWebView = mView.findViewById(R.id.content);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.CENTER);
        return mView;
    }

    public void setCoteent(String content) {
        mContent = content;
    }

    private void init() {
        // Unlike the privacy dialog, the text is loaded as it is, with no image conversion first.
        myAppWebView.loadTextToHtml(mContent);
        mView.findViewById(R.id.click).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // The only click listener is the "click" view, so any click closes the dialog.
        dismiss();

    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The width is taken from the screen and truncated by the int cast: 1080 * 0.8 gives
            // 864. This is set in onStart, after the window exists.
            window.setLayout((int) (AppConfig.getScreenWidth() * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
