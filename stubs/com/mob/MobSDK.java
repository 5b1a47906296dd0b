/*
 * Stand-in for MobSDK's setup (com.mob.MobSDK), which ShareSDK needs. It keeps the app key and
 * secret; no Mob server is reached.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static String appKey;
    private static String appSecret;

    public static void init(Context context, String key, String secret) {
        appKey = key;
        appSecret = secret;
    }
}
