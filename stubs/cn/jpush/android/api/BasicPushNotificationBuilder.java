/*
 * Stand-in for JPush's notification style (cn.jpush.android.api.BasicPushNotificationBuilder):
 * the status bar icon and the Notification.DEFAULT_* flags the app sets for push notifications.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
