/*
 * Digest and hex helpers. hashTemplate runs a named MessageDigest algorithm, bytes2HexString
 * renders the result as uppercase hex with an optional separator, and encryptMD5ToString chains
 * both over UTF-8 text.
 */
package com.hz.sdk.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class EncryptUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String encryptMD5ToString(String data) {
        if (data == null) {
            return "";
        }
        return bytes2HexString(hashTemplate(data.getBytes(StandardCharsets.UTF_8), "MD5"), "");
    }

    /**
     * 摘要算法，失败时返回null
     */
    static byte[] hashTemplate(byte[] data, String algorithm) {
        // Null or zero-length input returns null instead of the digest of zero bytes, and
        // bytes2HexString then turns that null into an empty string.
        if (data == null || data.length <= 0) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(data);
            return md.digest();
        } catch (Throwable e) {
            LogUtils.e("hash fail, algorithm: " + algorithm, e);
            return null;
        }
    }

    /**
     * 字节数组转大写十六进制字符串，separator 为字节间的分隔符
     */
    static String bytes2HexString(byte[] bytes, String separator) {
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // The shift and mask pick the high nibble, then the low one. The & 0x0F also drops
            // sign extension, so byte -1 (0xFF) becomes "FF" and 0x0A becomes "0A".
            sb.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0F]).append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }
}
