/*
 * Reports total and free bytes for internal data storage and for primary external storage through
 * StatFs, with one helper serving all four methods. A failure or an unmounted external volume
 * yields 0.
 */
package com.hz.sdk.core.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtils {

    private static long getSize(File dir, boolean available) {
        try {
            if (dir == null) {
                return 0;
            }
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // getAvailableBytes counts only the space usable by apps, which can be less than the
            // free space because of reserved blocks. The other branch returns the whole volume
            // size.
            return available ? statFs.getAvailableBytes() : statFs.getTotalBytes();
        } catch (Throwable e) {
            LogUtils.e("get storage size fail: " + dir, e);
            return 0;
        }
    }

    private static File getExternalDir() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns null here and its sizes come out
        // as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

    /**
     * 内部存储总大小（字节）
     */
    public static long getInternalTotalSize() {
        return getSize(Environment.getDataDirectory(), false);
    }

    /**
     * 内部存储可用大小（字节）
     */
    public static long getInternalAvailableSize() {
        return getSize(Environment.getDataDirectory(), true);
    }

    /**
     * 外部存储总大小（字节），未挂载时为0
     */
    public static long getExternalTotalSize() {
        return getSize(getExternalDir(), false);
    }

    /**
     * 外部存储可用大小（字节），未挂载时为0
     */
    public static long getExternalAvailableSize() {
        return getSize(getExternalDir(), true);
    }
}
