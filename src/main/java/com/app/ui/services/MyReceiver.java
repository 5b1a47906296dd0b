/*
 * Acts only on the JPush notification-opened broadcast, passing the JSON extra's Type and Param to
 * AppConfig.startTypeActivity; other actions are ignored.
 */
package com.app.ui.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.utils.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器，处理通知被点击后的跳转
 */
public class MyReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            String extra = bundle.getString("cn.jpush.android.EXTRA", "");
            try {
                JSONObject jsonObject = new JSONObject(extra);
                int type = jsonObject.getInt("Type");
                String param = jsonObject.getString("Param");
                AppConfig.startTypeActivity(type, param, context, true);
            } catch (JSONException e) {
                // A missing extra becomes an empty string, which JSONObject rejects; that case and
                // any payload without Type or Param fall back to type 0 with an empty param.
                AppConfig.startTypeActivity(0, "", context, true);
                e.printStackTrace();
            }
        }
    }


}
