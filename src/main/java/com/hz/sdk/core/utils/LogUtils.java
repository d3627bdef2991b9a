/*
 * Gates android.util.Log output by level, under the default tag or a given one. Every level method
 * checks isLoggable first. That check passes when forceEnabled is set, when a ".hzDebug" file
 * exists in external storage, or when logLevel is at least the message's level. Higher numbers are
 * more verbose, so raising logLevel lets more messages through.
 */
package com.hz.sdk.core.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class LogUtils {

    /**
     * Levels run from error (1) to verbose (5); they and logLevel are public and mutable, and the
     * comparison in isLoggable relies on this ordering.
     */
    public static int verboseLevel = 5;
    public static int debugLevel = 4;
    public static int infoLevel = 3;
    public static int warnLevel = 2;
    public static int errorLevel = 1;


    /**
     * The default of 1 lets only error messages pass unless logging is forced or the debug file
     * exists. For example, logLevel 3 admits info, warn and error, but not debug or verbose.
     */
    public static int logLevel = 1;
    public static String defaultTag = "HZSDK";
    public static boolean forceEnabled;

    public static File debugFile;

    /**
     * The File object is created once and cached, but exists() touches storage on every call, so
     * each log call made while forceEnabled is false checks the file system.
     */
    public static boolean isDebugFileExists() {
        if (debugFile == null) {
            debugFile = new File(Environment.getExternalStorageDirectory(), ".hzDebug");
        }
        return debugFile.exists();
    }

    public static boolean isLoggable(int level) {
        return forceEnabled || isDebugFileExists() || logLevel >= level;
    }

    public static void d(String message) {
        d(defaultTag, message);
    }

    public static void d(String tag, String message) {
        if (isLoggable(debugLevel)) {
            Log.d(tag, message);
        }
    }

    public static void d(String tag, String message, Throwable t) {
        if (isLoggable(debugLevel)) {
            Log.d(tag, message, t);
        }
    }

    public static void d(String message, Throwable t) {
        d(defaultTag, message, t);
    }

    public static void e(String message) {
        e(defaultTag, message);
    }

    public static void e(String tag, String message) {
        if (isLoggable(errorLevel)) {
            Log.e(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable t) {
        if (isLoggable(errorLevel)) {
            Log.e(tag, message, t);
        }
    }

    public static void e(String message, Throwable t) {
        e(defaultTag, message, t);
    }

    public static void i(String message) {
        i(defaultTag, message);
    }

    public static void i(String tag, String message) {
        if (isLoggable(infoLevel)) {
            Log.i(tag, message);
        }
    }

    public static void i(String tag, String message, Throwable t) {
        if (isLoggable(infoLevel)) {
            Log.i(tag, message, t);
        }
    }

    public static void i(String message, Throwable t) {
        i(defaultTag, message, t);
    }

    public static void v(String message) {
        v(defaultTag, message);
    }

    public static void v(String tag, String message) {
        if (isLoggable(verboseLevel)) {
            Log.v(tag, message);
        }
    }

    public static void v(String tag, String message, Throwable t) {
        if (isLoggable(verboseLevel)) {
            Log.v(tag, message, t);
        }
    }

    public static void v(String message, Throwable t) {
        v(defaultTag, message, t);
    }

    public static void w(String message) {
        w(defaultTag, message);
    }

    public static void w(String tag, String message) {
        if (isLoggable(warnLevel)) {
            Log.w(tag, message);
        }
    }

    public static void w(String tag, String message, Throwable t) {
        if (isLoggable(warnLevel)) {
            Log.w(tag, message, t);
        }
    }

    public static void w(String message, Throwable t) {
        w(defaultTag, message, t);
    }
}
