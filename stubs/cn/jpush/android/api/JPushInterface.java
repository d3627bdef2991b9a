// Stand-in for the JPush SDK (JPushInterface): keeps the app key and channel the app registered with, readable by a run or test;
// the registration id is made once for the install and kept in the app's SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    public static String appKey;

    public static String channel;

    public static void init(Context context, String appKey, String channel) {
        JPushInterface.appKey = appKey;
        JPushInterface.channel = channel;
    }

    /** The device's push id: "" until registered. */
    public static String getRegistrationID(Context context) {
        if (appKey == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        if (!prefs.contains("registration_id")) {
            prefs.edit().putString("registration_id", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("registration_id", "");
    }
}
