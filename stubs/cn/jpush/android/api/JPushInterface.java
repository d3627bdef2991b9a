// Stand-in for the JPush SDK (JPushInterface): keeps the app key and channel the app registered with, readable by a run or test.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String appKey;

    public static String channel;

    public static void init(Context context, String appKey, String channel) {
        JPushInterface.appKey = appKey;
        JPushInterface.channel = channel;
    }

    /** The device's push id: "" until registered. */
    public static String getRegistrationID(Context context) {
        return appKey == null ? "" : "stub-jpush-" + appKey;
    }
}
