/*
 * Bottom-anchored dialog with a cancel button and five share targets that sends a caller-supplied
 * title, text, URL and image path through ShareUtil. Callers set those fields, and optionally a
 * share type, before the user taps a target, because getSharedUtil builds a fresh ShareModel from
 * the current fields on every tap. onCreateView inflates mView and onActivityCreated wires the
 * clicks. ShareSDK results come back through the PlatformActionListener methods, which post codes
 * to mHandler for the toasts and the optional success callback.
 */
package com.app.ui.shared;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.app.ThisAppApplication;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.runjia.dingdang.R;

import java.util.HashMap;

public class CustomSharedDialog extends DialogFragment implements View.OnClickListener,
        PlatformActionListener {

    private String mTitle = "";
    private String mContent = "";
    private String mUrl = "";
    /**
     * text and defaultUrl are the fallbacks getSharedUtil uses when mContent or mUrl is empty;
     * both are empty strings here.
     */
    private String text = "";
    /**
     * Handed to ShareModel as its image URL, which ShareUtil.initShareParams sets as both image
     * URL and image path.
     */
    private String mImagePath;
    private LinearLayout mQQZone;
    private LinearLayout mQQ;
    private LinearLayout mWx;
    private LinearLayout mXl;
    private LinearLayout mWxFriend;
    private Button mCencal;
    private String defaultUrl = "";
    /**
     * Becomes the ShareParams share type. ShareUtil.qq sends title, link, text and image only when
     * this is 4; otherwise it sends just the image path.
     */
    private int shareType = 4;
    private View mView;
    /**
     * Codes posted to mHandler, matched there by the literals 1, 2 and 3.
     */
    private int SHAREC_SUCCESS = 1;
    private int SHAREC_CENCAL = 2;
    private int SHAREC_FAILE = 3;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.shared_dialog, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        // Window对象, 获取dialog当前的布局，从而修改宽高
        Window window = getDialog().getWindow();
        View shareLinearLayout = mView.findViewById(R.id.shared_root_child_id);
        LinearLayout.LayoutParams shareLayoutParams = (LinearLayout.LayoutParams) shareLinearLayout.getLayoutParams();
        // Stretches the share panel to the full screen width reported by AppConfig.
        shareLayoutParams.width = AppConfig.getScreenWidth();
        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.BOTTOM);
        return mView;
    }

    /**
     * Runs after onCreateView has set mView, and wires the cancel button and the five share
     * entries to onClick.
     */
    private void init() {
        mCencal = mView.findViewById(R.id.shared_cancal_id);
        mQQZone = mView.findViewById(R.id.shared_qqzone_id);
        mQQ = mView.findViewById(R.id.shared_qq_id);
        mWx = mView.findViewById(R.id.shared_wx_id);
        mXl = mView.findViewById(R.id.shared_xl_id);
        mWxFriend = mView.findViewById(R.id.shared_whatfriend_id);
        mCencal.setOnClickListener(this);
        mQQZone.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mWx.setOnClickListener(this);
        mXl.setOnClickListener(this);
        mWxFriend.setOnClickListener(this);
    }

    /**
     * Tints the five icons with MULTIPLY against Color.GRAY (0x88 per channel), scaling each
     * colour channel by 136/255; a white pixel becomes 136, 136, 136.
     */
    private void setImageView() {
        int[] iconIds = {
                R.id.shared_root_1_id,
                R.id.shared_root_2_id,
                R.id.shared_root_3_id,
                R.id.shared_root_4_id,
                R.id.shared_root_5_id,
        };
        for (int i = 0; i < iconIds.length; i++) {
            ((ImageView) mView.findViewById(iconIds[i])).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * mId and mType are set by show when the tag contains a colon.
     */
    private String mId;

    private int mType;

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    private shareSuccessImpl mshareSuccessImpl;

    private void SianWebBo() {
        getSharedUtil().shareUtilAll(2);
    }

    public void setShareType(int type) {
        shareType = type;
    }

    private ShareUtil getSharedUtil() {
        ShareModel shareModel = new ShareModel();
        shareModel.setImageUrl(mImagePath);
        // An empty mContent falls back to text.
        if (StringUtil.isEmptyString(mContent)) {
            shareModel.setText(text);
        } else {
            shareModel.setText(mContent);
        }
        shareModel.setTitle(mTitle);
        // An empty mUrl falls back to defaultUrl.
        if (!StringUtil.isEmptyString(mUrl)) {
            shareModel.setUrl(mUrl);
        } else {
            shareModel.setUrl(defaultUrl);
        }
        shareModel.setShareType(shareType);
        ShareUtil shareUtil = new ShareUtil(getContext());
        // Copies the type, title, text, URL and image into ShareParams before any channel is
        // chosen.
        shareUtil.initShareParams(shareModel);
        shareUtil.setPlatformActionListener(this);
        return shareUtil;
    }

    /**
     * Channels 1, 4 and 2 (Qq, QqZone, SianWebBo) go to dedicated ShareUtil methods. Channels 0
     * and 3 go through getPlatform to "Wechat" and "WechatMoments".
     */
    private void Qq() {
        getSharedUtil().shareUtilAll(1);
    }

    private void QqZone() {
        getSharedUtil().shareUtilAll(4);
    }


    private void WeiXin() {
        getSharedUtil().shareUtilAll(0);
    }

    private void WeiChatFriend() {
        getSharedUtil().shareUtilAll(3);
    }

    public void setmImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    /**
     * Each share entry starts the share while the fragment is still attached, since getSharedUtil
     * passes getContext() to ShareUtil, and only then dismisses.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.shared_cancal_id) {
            cancel();
        } else if (id == R.id.shared_qqzone_id) {
            QqZone();
            cancel();
        } else if (id == R.id.shared_qq_id) {
            Qq();
            cancel();
        } else if (id == R.id.shared_wx_id) {
            WeiXin();
            cancel();
        } else if (id == R.id.shared_xl_id) {
            SianWebBo();
            cancel();
        } else if (id == R.id.shared_whatfriend_id) {
            WeiChatFriend();
            cancel();
        }
    }

    public void copy() {
        ClipboardManager cmb = (ClipboardManager) ThisAppApplication.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies mUrl as plain text with an empty clip label.
        cmb.setPrimaryClip(ClipData.newPlainText("", mUrl));
    }


    public void cancel() {
        dismiss();
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // tag must be non-null. When it contains a colon, the text after the first colon becomes
        // mId and mType becomes 1: "share:42" gives "42", and "a:b:c" gives "b".
        if (tag.contains(":")) {
            mId = tag.split(":")[1];
            mType = 1;
        }
        super.show(fm, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Only posts a code. The toast runs on mHandler's Looper thread, not necessarily on the thread
     * the SDK calls from.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        Message message = new Message();
        message.what = SHAREC_CENCAL;
        mHandler.sendMessage(message);
    }

    @Override
    public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
        Message message = new Message();
        message.what = SHAREC_SUCCESS;
        mHandler.sendMessage(message);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message message = new Message();
        message.what = SHAREC_FAILE;
        mHandler.sendMessage(message);
    }


    /**
     * Bound to the Looper of the thread that constructs this fragment, because no Looper is
     * passed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    DebugUntil.createInstance()
                            .toastStr("分享成功");
                    // Only a completed share reaches the optional success callback.
                    if (mshareSuccessImpl != null) {
                        mshareSuccessImpl.success();
                    }
                    break;
                case 2:
                    DebugUntil.createInstance()
                            .toastStr("取消分享");
                    break;
                case 3:
                    DebugUntil.createInstance()
                            .toastStr("分享失败");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public interface shareSuccessImpl {
        void success();
    }

    /**
     * Replaces any earlier listener; null turns the callback off.
     */
    public void setshareSuccessImpl(shareSuccessImpl shareSuccessImpl) {
        this.mshareSuccessImpl = shareSuccessImpl;
    }

}
