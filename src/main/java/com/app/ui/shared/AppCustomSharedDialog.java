/*
 * Bottom-anchored dialog that renders a share card and lets the user share it as an image or save
 * it to the gallery. The card holds the user's avatar and nickname, a QR code of the text given to
 * setData, and a background image. onCreateView inflates mView, then onActivityCreated runs init
 * to wire the clicks and fill the card, so setData must come before the dialog is shown. A share
 * goes through getSharedUtil, which renders the card to a JPEG, keeps its path in mImageUrl and
 * hands only that path to ShareUtil. ShareSDK results arrive on the PlatformActionListener
 * methods, which post codes to mHandler for the toasts and the optional success callback.
 */
package com.app.ui.shared;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.app.ThisAppApplication;
import com.app.ui.fragment.dialog.DialogBaseFragment;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.king.zxing.util.CodeUtils;
import com.runjia.dingdang.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class AppCustomSharedDialog extends DialogBaseFragment implements View.OnClickListener,
        PlatformActionListener {

    private String mTitle = "";
    private String mContent = "";
    /**
     * Read only by copy, which puts it on the clipboard.
     */
    private String mUrl = "";
    private String text = "";
    private LinearLayout mWx;
    private LinearLayout mWxFriend;
    private TextView mCencal;
    /**
     * Holds a local file path, not a remote URL. saveBitmap sets it through setmImagePath, and
     * once it is non-empty every later share reuses that file instead of rendering the card again.
     */
    private String mImageUrl;
    private String defaultUrl = "";
    private View mView;
    /**
     * Encoded into the QR image by init, so it must be set through setData before
     * onActivityCreated runs.
     */
    private String mCode;
    /**
     * Codes posted to mHandler. Its switch matches the literals 1, 2 and 3, so these values must
     * stay in step with those cases.
     */
    private int SHAREC_SUCCESS = 1;
    private int SHAREC_CENCAL = 2;
    private int SHAREC_FAILE = 3;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // init looks views up in mView, which onCreateView has already assigned by this point in
        // the lifecycle.
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.app_shared_dialog, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        // Window对象, 获取dialog当前的布局，从而修改宽高
        Window window = getDialog().getWindow();
        View shareLinearLayout = mView.findViewById(R.id.shared_root_child_id);
        LinearLayout.LayoutParams shareLayoutParams = (LinearLayout.LayoutParams) shareLinearLayout.getLayoutParams();
        // Stretches the share panel to the full screen width reported by AppConfig; the window
        // itself is resized in onStart.
        shareLayoutParams.width = AppConfig.getScreenWidth();
        window.setWindowAnimations(R.style.popupAnimation);
        // Anchors the window to the bottom edge, and popupAnimation is used for its enter and
        // exit.
        window.setGravity(Gravity.BOTTOM);
        return mView;
    }

    private void init() {
        mCencal = mView.findViewById(R.id.shared_cancal_id);
        mWx = mView.findViewById(R.id.shared_wx_id);
        mWxFriend = mView.findViewById(R.id.shared_whatfriend_id);
        mCencal.setOnClickListener(this);
        mWx.setOnClickListener(this);
        mWxFriend.setOnClickListener(this);
        mView.findViewById(R.id.shared_save_id)
                .setOnClickListener(this);
        ThisAppApplication.loadImage(SharedPreferencesUtil.getInstance().getUserFace(), (mView.findViewById(R.id.u_face)));
        ((TextView) mView.findViewById(R.id.nick)).setText(SharedPreferencesUtil.getInstance().getUserNick());
        // The width is screen height / 5.5 * 4.2 * 945 / 1707, truncated to int. For a 1920 px
        // screen height: 1920 / 5.5 = 349.09, then * 4.2 = 1466.18, then * 945 / 1707 = 811.69,
        // giving 811 px.
        mView.findViewById(R.id.root_bg).getLayoutParams().width = (int) ((AppConfig.getScreenHeight() / 5.5f) * 4.2 / 1707.0 * 945.0);
        ((ImageView)mView.findViewById(R.id.code)).setImageBitmap(CodeUtils.createQRCode(mCode, getResources().getDimensionPixelOffset(R.dimen.space_80)));
        mView.findViewById(R.id.face).setBackgroundResource(R.mipmap.share_bg);
    }


    /**
     * Returns the view's drawing-cache bitmap, or null for a null view. Drawing cache stays
     * enabled on the view afterwards.
     */
    public static Bitmap loadBitmapFromViewBySystem(View v) {
        if (v == null) {
            return null;
        }
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    /**
     * Writes bm as a JPEG at quality 30 into a fixed folder, first deleting any file of the same
     * name so each call replaces it; bm must be non-null.
     */
    public void saveBitmap(Bitmap bm, String picName) {
        File file = new File("/sdcard/dingdang/");
        if (!file.exists()) {
            file.mkdirs();
        }
        File out = new File(file.getPath(), picName);
        if (out.exists()) {
            out.delete();
        }
        try {
            FileOutputStream outStream = new FileOutputStream(out);
            bm.compress(Bitmap.CompressFormat.JPEG, 30, outStream);
            outStream.flush();
            outStream.close();
            // Reached only after the write succeeds, so a failed save leaves mImageUrl unchanged
            // and the share goes out with whatever it held before.
            setmImagePath(out.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    /**
     * Optional. mHandler calls it only for a completed share, and null means no callback.
     */
    private shareSuccessImpl mshareSuccessImpl;

    private void SianWebBo() {
        getSharedUtil()
                .shareUtilAll(2);
    }

    private ShareUtil getSharedUtil() {
        ShareModel shareModel = new ShareModel();
        if (StringUtil.isEmptyString(mImageUrl)) {
            // 没有图片时把分享视图保存为图片，保存后会设置 mImageUrl
            Bitmap bitmap = loadBitmapFromViewBySystem(mView.findViewById(R.id.root_bg));
            // The name is always bb.jpg, so each render replaces the previous card file.
            saveBitmap(bitmap, "bb.jpg");
        }
        shareModel.setImageUrl(mImageUrl);
        ShareUtil shareUtil = new ShareUtil(getContext());
        // initShareParamsOther keeps only this image path, with share type 2, so this dialog's
        // title, content and URL fields never reach ShareUtil.
        shareUtil.initShareParamsOther(shareModel);
        shareUtil.setPlatformActionListener(this);
        return shareUtil;
    }

    @Override
    public void onStart() {
        // Sizes the window to the full screen before super.onStart, which is where DialogFragment
        // shows the dialog.
        Window myWindow = getDialog().getWindow();
        WindowManager.LayoutParams params = myWindow.getAttributes();
        params.width = AppConfig.getScreenWidth();
        params.height = AppConfig.getScreenHeight();
        myWindow.setAttributes(params);
        super.onStart();
    }


    private void Qq() {
        getSharedUtil()
                .shareUtilAll(1);
    }

    private void QqZone() {
        getSharedUtil()
                .shareUtilAll(4);
    }


    /**
     * Channel 0 resolves to "Wechat" in ShareUtil.getPlatform; the channel 3 used by WeiChatFriend
     * resolves to "WechatMoments".
     */
    private void WeiXin() {
        getSharedUtil()
                .shareUtilAll(0);
    }

    private void WeiChatFriend() {

        getSharedUtil()
                .shareUtilAll(3);
    }

    public void setmImagePath(String mImagePath) {
        this.mImageUrl = mImagePath;
    }

    /**
     * Each share entry starts the share and then dismisses. The save entry dismisses first, then
     * renders the card from mView, which this fragment still holds.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.shared_cancal_id) {
            cancel();
        } else if (id == R.id.shared_wx_id) {
            WeiXin();
            cancel();
        } else if (id == R.id.shared_whatfriend_id) {
            WeiChatFriend();
            cancel();
        } else if (id == R.id.shared_save_id) {
            cancel();
            Bitmap bitmap = loadBitmapFromViewBySystem(mView.findViewById(R.id.root_bg));
            // Shows a success or failure toast chosen from the boolean that saveImageToGallery
            // returns.
            DebugUntil.createInstance().toastStr(saveImageToGallery(getActivity(), bitmap) ? "保存成功！" : "保存失败！");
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
        super.show(fm, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Only posts SHAREC_CENCAL. The toast then runs on mHandler's Looper thread, whatever thread
     * the SDK calls back on.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        Message message = new Message();
        message.what = SHAREC_CENCAL;
        mHandler.sendMessage(message);
    }

    /**
     * Posts SHAREC_SUCCESS; the hashMap result is not passed on.
     */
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
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored, apart from the base handleMessage call.
            switch (msg.what) {
                case 1:
                    DebugUntil.createInstance()
                            .toastStr("分享成功");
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

    public void setData(String code) {
        mCode = code;
    }

    public interface shareSuccessImpl {
        void success();
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setshareSuccessImpl(shareSuccessImpl shareSuccessImpl) {
        this.mshareSuccessImpl = shareSuccessImpl;
    }


    private void setImageView() {

    }

    /**
     * Writes a new full-quality JPEG named by the current time in milliseconds, so saves made in
     * different milliseconds never overwrite each other. Returns false when the file cannot be
     * written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "rachicken");
        // mkdir creates only this one folder, directly under external storage.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // 其次把文件插入到系统图库
        try {
            // A failure to add the image to MediaStore is only logged. The method still returns
            // true because the JPEG itself was written.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        return true;
    }

}
