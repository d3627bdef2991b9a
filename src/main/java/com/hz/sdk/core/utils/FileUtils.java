/*
 * Checks whether a file exists and computes the MD5 of a file's contents. The file is streamed in
 * 8 KB chunks so large files are never held whole in memory, and the digest is rendered as
 * uppercase hex without separators.
 */
package com.hz.sdk.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtils {

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * 文件的MD5（大写十六进制），文件不存在或读取失败时返回""
     */
    public static String getFileMD5ToString(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return "";
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            // A 16-byte MD5 gives a 32-character string. An empty file still yields its digest
            // here because digest() runs even when update was never called, unlike
            // EncryptUtils.hashTemplate.
            return EncryptUtils.bytes2HexString(md.digest(), "");
        } catch (Throwable e) {
            LogUtils.e("get file md5 fail: " + filePath, e);
            return "";
        } finally {
            CloseUtils.closeIO(in);
        }
    }
}
