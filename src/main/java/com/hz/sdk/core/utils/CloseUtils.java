/*
 * Closes any number of resources in order, skipping nulls and logging each close failure so that
 * one failing stream does not stop the rest from being closed.
 */
package com.hz.sdk.core.utils;

import java.io.Closeable;

public class CloseUtils {

    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Throwable e) {
                    LogUtils.e("close io fail", e);
                }
            }
        }
    }
}
