/*
 * Stores a String as the raw file text, using the read-through cache from ObjectCache. Read and
 * write failures are logged and not thrown.
 */
package com.hz.sdk.core.model.cache;

import com.hz.sdk.core.model.io.FileAccesser;
import com.hz.sdk.core.utils.LogUtils;

import java.io.File;

public class StringCache extends ObjectCache<String> {

    public StringCache(File file) {
        super(file);
    }

    public StringCache(File file, boolean cacheEnabled) {
        super(file, cacheEnabled);
    }

    @Override
    public String read(File file) {
        try {
            // Whatever text readRawString gives comes back as is, with no empty-string check.
            return FileAccesser.readRawString(file);
        } catch (Throwable throwable) {
            LogUtils.e("<Cache> 读取String失败: " + file.getAbsolutePath(), throwable);
            // Returning null on failure leaves ObjectCache's cached value unset, so the next get
            // reads the file again.
            return null;
        }
    }

    @Override
    public void write(File file, String newValue) {
        try {
            FileAccesser.writeRawString(file, newValue);
        } catch (Throwable throwable) {
            LogUtils.e("<Cache> 写入String失败: " + file.getAbsolutePath(), throwable);
        }
    }
}
