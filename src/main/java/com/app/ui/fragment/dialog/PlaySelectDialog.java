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

import com.app.utils.AppConfig;
import com.runjia.dingdang.R;

/**
 * A bottom sheet with two options reported to playCall as index 0 or 1, plus a cancel button.
 * Unlike the other sheets, it does not close itself when an option is chosen. The callback
 * receives the dialog and decides when to dismiss it, while cencal dismisses it directly.
 * Listeners are wired in onActivityCreated, after onCreateView has inflated the layout.
 */
public class PlaySelectDialog extends DialogBaseFragment implements View.OnClickListener {

    private View mView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        mView = inflater.inflate(R.layout.play_select_dialog_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.BOTTOM);
        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // click1 maps to index 0 and click2 to index 1. If no callback is set, either tap does
            // nothing and the sheet stays open.
            case R.id.click1: {
                if (mPlayCall != null) {
                    // Passing this dialog lets the caller dismiss it once it has handled the
                    // choice.
                    mPlayCall.call(0, this);
                }
            }
            break;
            case R.id.click2: {
                if (mPlayCall != null) {
                    mPlayCall.call(1, this);
                }
            }
            break;
            case R.id.cencal: {
                dismiss();
            }
            break;
        }
    }

    private void init() {
        mView.findViewById(R.id.click1).setOnClickListener(this);
        mView.findViewById(R.id.click2).setOnClickListener(this);
        mView.findViewById(R.id.cencal).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The window spans the full screen width and wraps its content in height.
            window.setLayout((AppConfig.getScreenWidth()), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Null until setPlatCall is called. In that case only cencal has any effect.
     */
    private playCall mPlayCall;

    public void setPlatCall(playCall call) {
        mPlayCall = call;
    }

    public interface playCall {
        /**
         * index is 0 or 1 as mapped in onClick. The dialog is passed so the caller can close it.
         */
        public void call(int index, PlaySelectDialog dialog);
    }
}
