package com.app.utils;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.app.bean.update.AppUpdateBean;
import com.app.ui.activity.BaseActivity;

/**
 * 版本更新：服务器版本比本机新时弹出更新说明，确认后打开下载地址
 */
public class AppUpdateUtils {

    /**
     * @param bean     服务器返回的版本信息
     * @param isToast  已是最新版本时是否提示
     * @param activity 弹框所在页面
     */
    public void showUpdateRemark(AppUpdateBean bean, boolean isToast, BaseActivity<?> activity) {
        if (bean == null || StringUtil.isEmptyString(bean.getVersion())
                || !AppConfig.shouldUpdate(AppConfig.getVersionName(), bean.getVersion())) {
            if (isToast) {
                DebugUntil.createInstance().toastStr("当前已是最新版本");
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("发现新版本 V" + bean.getVersion());
        builder.setMessage(bean.getRemark());
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppConfig.startWebView(bean.getDownloadUrl(), activity);
            }
        });
        builder.create().show();
    }
}
