/*
 * Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK). getPlatform gives one
 * Platform per name (the same object each time), so what it was asked to share can be read back.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
