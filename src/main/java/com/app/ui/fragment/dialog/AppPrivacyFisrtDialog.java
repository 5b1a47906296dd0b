/*
 * A full-screen privacy prompt that renders mContent as HTML in a web view and cannot be left
 * except through its two buttons. setContent must be called before the host activity is created,
 * because initPopupContent reads mContent at that point. The back key, outside touches and cancel
 * are all blocked. One button closes the dialog and finishes the host activity. The other stores
 * the first-privacy flag, closes the dialog and then fires the callFinish callback.
 */
package com.app.ui.fragment.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.runjia.dingdang.R;

public class AppPrivacyFisrtDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Optional listener, set through setcallFinish. If it is null, agreeing only stores the flag
     * and closes the dialog.
     */
    private callFinish mCallFinish;
    private View centerPopupContainer;
    private MyAppWebView myAppWebView;
    private String mContent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        centerPopupContainer = inflater.inflate(R.layout.app_privacy_first_dialog_layout, container, false);
        // The title feature has to be requested here, before DialogFragment gives the dialog its
        // content view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for BACK consumes the key, so it cannot close the prompt; other keys keep
        // their default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        // The window fills the screen with a transparent background, so only the inflated layout's
        // own shapes are visible.
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return centerPopupContainer;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPopupContent();
    }

    public void setContent(String content) {
        mContent = content;
    }


    protected void initPopupContent() {
        centerPopupContainer.findViewById(R.id.app_privacy_ll_id).setOnClickListener(this);
        centerPopupContainer.findViewById(R.id.app_privacy_ty_id).setOnClickListener(this);
        myAppWebView = centerPopupContainer.findViewById(R.id.app_privacy_webview_id);
        // The web view's container is 3/5 of the screen height, with integer division done first:
        // 1920 gives 384 * 3 = 1152.
        centerPopupContainer.findViewById(R.id.web_root_id).getLayoutParams().height = (AppConfig.getScreenHeight() / 5) * 3;
        // The content is first run through getStringToImg and then webViewImgAuto before it is
        // loaded as HTML.
        myAppWebView.loadTextToHtml(AppConfig.webViewImgAuto(AppConfig.getStringToImg(mContent)));
    }

    @Override
    public void onClick(View v) {
        // 同意 records the first-privacy flag; 不同意 records nothing and closes the splash, which asks
        // again at the next start.
        switch (v.getId()) {
            case R.id.app_privacy_ll_id: {
                // The dialog is dismissed before the activity is finished, and the return below
                // skips the callback.
                dismiss();
                getActivity().finish();
            }

            return;
            case R.id.app_privacy_ty_id: {
                // The flag is saved before dismiss(), so it is kept even if the callback goes on
                // to leave the screen.
                SharedPreferencesUtil.getInstance().setFirstPrivacy(true);
                dismiss();
            }
            break;
        }
        // The callback runs once the user has agreed.
        if (mCallFinish != null) {
            mCallFinish.call();
        }
    }

    public void setcallFinish(callFinish finish) {
        mCallFinish = finish;
    }

    /**
     * Takes no arguments. It runs only after the agree path has saved the flag.
     */
    public interface callFinish {
        void call();
    }
}
