package com.app.utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.app.bean.update.AppUpdateBean;
import com.app.ui.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：服务器版本比本机新时弹出更新说明，确认后下载安装包到缓存目录并打开安装
 */
public class AppUpdateUtils {

    private Handler mHandler = new Handler(Looper.getMainLooper());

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
                download(bean.getDownloadUrl(), activity);
            }
        });
        builder.create().show();
    }

    /**
     * 后台线程下载安装包，进度显示在进度框里；完成后在主线程打开安装
     */
    private void download(final String url, final BaseActivity<?> activity) {
        if (StringUtil.isEmptyString(url)) {
            DebugUntil.createInstance().toastStr("下载地址无效");
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本...");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();
        final File file = new File(AppConfig.getDiskCacheDir(), AppConfig.getFileName(url));
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        long total = connection.getContentLength();
                        long read = 0;
                        InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            read += len;
                            if (total > 0) {
                                final int progress = (int) (read * 100 / total);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.setProgress(progress);
                                    }
                                });
                            }
                        }
                        out.close();
                        in.close();
                        success = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final boolean done = success;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (done) {
                            AppConfig.Instanll(file);
                        } else {
                            DebugUntil.createInstance().toastStr("下载失败，请稍后重试");
                        }
                    }
                });
            }
        }).start();
    }
}
