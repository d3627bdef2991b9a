// Stand-in for the Umeng share/login SDK (PlatformConfig): keeps the platform ids the app set.
package com.umeng.socialize;

public class PlatformConfig {

    public static String weixinId;
    public static String weixinSecret;
    public static String qqId;
    public static String qqSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
        weixinSecret = appSecret;
    }

    public static void setQQZone(String appId, String appSecret) {
        qqId = appId;
        qqSecret = appSecret;
    }
}
