/*
 * Builds a titled AlertDialog whose body is a MyAppWebView showing the message as HTML, with an
 * optional negative (left) and positive (right) button. Callers chain the setters and then call
 * show(). Each show() builds a new WebView and dialog from the current fields, so the setters can
 * be changed between shows.
 */
package com.app.ui.fragment.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.app.ui.view.webview.MyAppWebView;

/**
 * 下单前的服务说明：标题、网页文字的说明和左右两个按钮。
 * 点按钮先关闭弹框，再调用按钮的监听（可为 null）。
 */
public class RepairSeviceRemarkDialog {

    private Context mContext;
    private String mTitle;
    private String mMessage;
    private String mLeftText;
    private View.OnClickListener mLeftListener;
    private String mRightText;
    private View.OnClickListener mRightListener;

    public RepairSeviceRemarkDialog(Context context) {
        mContext = context;
    }

    public RepairSeviceRemarkDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * @param message 说明内容（网页文字）
     */
    public RepairSeviceRemarkDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public RepairSeviceRemarkDialog setLeftButton(String text, View.OnClickListener listener) {
        mLeftText = text;
        mLeftListener = listener;
        return this;
    }

    public RepairSeviceRemarkDialog setRightButton(String text, View.OnClickListener listener) {
        mRightText = text;
        mRightListener = listener;
        return this;
    }

    /**
     * A button is added only when its text is non-null. A button whose listener is null still
     * works: it just closes the dialog.
     */
    public void show() {
        MyAppWebView webView = new MyAppWebView(mContext);
        webView.loadTextToHtml(mMessage);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(webView);
        if (mLeftText != null) {
            // The builder gets a null listener here because the real click handling is attached
            // after show().
            builder.setNegativeButton(mLeftText, null);
        }
        if (mRightText != null) {
            builder.setPositiveButton(mRightText, null);
        }
        final AlertDialog dialog = builder.create();
        // show() has to come first, because AlertDialog.getButton returns null until the dialog
        // has been shown.
        dialog.show();
        if (mLeftText != null) {
            setButtonClick(dialog, DialogInterface.BUTTON_NEGATIVE, mLeftListener);
        }
        if (mRightText != null) {
            setButtonClick(dialog, DialogInterface.BUTTON_POSITIVE, mRightListener);
        }
    }

    /**
     * Replacing the button's own click handler also bypasses the dialog's automatic dismiss, so
     * dismiss() is called explicitly before the caller's listener runs with the clicked button as
     * its view.
     */
    private void setButtonClick(final AlertDialog dialog, int which, final View.OnClickListener listener) {
        dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
