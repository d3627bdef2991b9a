/*
 * Installs a process-wide uncaught-exception handler. It logs the crashing thread's name and stack
 * trace, reports them through HZAnalysis.reportError, then hands the exception to the handler that
 * was installed before. Call init after getInstance, and a repeat call while this is still the
 * default does nothing.
 */
package com.hz.sdk.core.utils;

import android.content.Context;
import android.util.Log;

import com.hz.sdk.core.api.HZAnalysis;

/**
 * 未捕获异常处理：通过 HZAnalysis 上报崩溃，再交给原来的处理器
 */
public class CrashUtil implements Thread.UncaughtExceptionHandler {

    public static CrashUtil instance;

    public Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashUtil getInstance(Context context) {
        if (instance == null) {
            instance = new CrashUtil();
        }
        return instance;
    }

    public synchronized void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check, a second init would store this object as defaultHandler and
        // uncaughtException would call itself endlessly.
        if (current == this) {
            return;
        }
        defaultHandler = current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            String error = "thread: " + thread.getName() + "\n" + Log.getStackTraceString(throwable);
            LogUtils.e("[Crash] " + error);
            HZAnalysis.reportError(error);
        } catch (Throwable e) {
            LogUtils.e("[Crash] report crash fail", e);
        }
        // Delegating lets the previous handler finish the crash as it normally would. With none
        // stored, the method returns after reporting.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
