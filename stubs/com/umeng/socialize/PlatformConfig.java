// Stand-in for the Umeng share/login SDK (PlatformConfig): takes the platform ids the app sets.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appSecret) {
    }
}
