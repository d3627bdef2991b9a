/*
 * Thin File-based wrappers over FileIOUtils. The write path turns a false result into an
 * IOException, so callers must handle failures instead of checking a flag.
 */
package com.hz.sdk.core.model.io;

import com.hz.sdk.core.utils.FileIOUtils;

import java.io.File;
import java.io.IOException;

/**
 * 缓存文件的读写（UTF-8 文本）
 */
public class FileAccesser {

    /**
     * 读取文件全部内容，文件不存在时返回null
     */
    public static String readRawString(File file) {
        return FileIOUtils.readFile2String(file.getAbsolutePath());
    }

    public static void writeRawString(File file, String value) throws IOException {
        // A null value is written as an empty string, which truncates the file instead of failing.
        if (!FileIOUtils.writeFileFromString(file.getAbsolutePath(), value == null ? "" : value)) {
            throw new IOException("write file fail: " + file.getAbsolutePath());
        }
    }
}
