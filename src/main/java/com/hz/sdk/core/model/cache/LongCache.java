/*
 * Stores a single Long in a file as its decimal text, using the shared read-through cache from
 * ObjectCache. A missing, empty or unparseable file reads as 0L rather than null, so ObjectCache
 * keeps that 0 after the first get and does not read the file again.
 */
package com.hz.sdk.core.model.cache;

import android.text.TextUtils;

import com.hz.sdk.core.model.io.FileAccesser;
import com.hz.sdk.core.utils.LogUtils;

import java.io.File;

public class LongCache extends ObjectCache<Long> {

    public LongCache(File file) {
        super(file);
    }

    public LongCache(File file, boolean cacheEnabled) {
        super(file, cacheEnabled);
    }

    @Override
    public Long read(File file) {
        try {
            String longString = FileAccesser.readRawString(file);
            if (!TextUtils.isEmpty(longString)) {
                // A non-numeric text such as "12a" makes parseLong throw; the catch below logs it
                // and the method falls through to 0L.
                return Long.parseLong(longString);
            }
        } catch (Throwable throwable) {
            LogUtils.e("<Cache>读取Long失败: " + file.getAbsolutePath(), throwable);
        }
        // This 0L is reached for an empty file and for any failure, so callers cannot tell a
        // stored 0 from no value.
        return 0L;
    }

    @Override
    public void write(File file, Long newValue) {
        try {
            // A null newValue is written as the text "null", which a later read fails to parse and
            // so returns as 0L.
            FileAccesser.writeRawString(file, String.valueOf(newValue));
        } catch (Throwable throwable) {
            LogUtils.e("<Cache>写入Long失败: " + file.getAbsolutePath(), throwable);
        }
    }
}
