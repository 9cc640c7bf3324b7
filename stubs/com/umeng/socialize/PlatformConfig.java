// Stand-in for Umeng social's PlatformConfig: the share platforms' app keys (nothing uses them here).
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
