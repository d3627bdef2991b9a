/*
 * Writes log messages at error level under one tag, gated by a static switch that starts on and
 * that setLogDebug changes for every caller.
 */
package com.hz.bridge.cocoscreator.utils;

import android.util.Log;

public class MsgTools {
    private final static String TAG = "HZJSBridge";

    static boolean isDebug = true;

    public static void pirntMsg(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void pirntMsg(String msg,Throwable throwable) {
        if (isDebug) {
            Log.e(TAG, msg,throwable);
        }
    }

    public static void setLogDebug(boolean isDebug) {
        MsgTools.isDebug = isDebug;
    }
}
