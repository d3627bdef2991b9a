/*
 * Whole-file UTF-8 text helpers for reading a file and overwriting it. They report failure by
 * returning null or false instead of throwing, and they close their streams through CloseUtils in
 * finally blocks. FileAccesser builds on them for the statistics files.
 */
package com.hz.sdk.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileIOUtils {

    /**
     * 读取文件内容（UTF-8），文件不存在或读取失败时返回null
     */
    public static String readFile2String(String filePath) {
        File file = new File(filePath);
        // isFile is false both for a missing path and for a directory, so both return null without
        // opening a stream.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 8192-byte reads still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            LogUtils.e("read file fail: " + filePath, e);
            return null;
        } finally {
            CloseUtils.closeIO(in);
        }
    }

    /**
     * 写入文件（UTF-8，覆盖），父目录不存在时创建
     */
    public static boolean writeFileFromString(String filePath, String content) {
        if (content == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null) {
            // 另一个线程可能同时创建同一目录：目录仍不存在时，下面的写入会失败
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            // append=false truncates the existing content, so a shorter write leaves none of the
            // old trailing bytes.
            out = new FileOutputStream(file, false);
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (Throwable e) {
            LogUtils.e("write file fail: " + filePath, e);
            return false;
        } finally {
            CloseUtils.closeIO(out);
        }
    }
}
