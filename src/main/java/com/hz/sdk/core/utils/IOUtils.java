/*
 * Delegates to CloseUtils.closeIO, so null skipping and per-resource error logging behave the
 * same.
 */
package com.hz.sdk.core.utils;

import java.io.Closeable;

public class IOUtils {

    public static void closeIO(Closeable... closeables) {
        CloseUtils.closeIO(closeables);
    }
}
