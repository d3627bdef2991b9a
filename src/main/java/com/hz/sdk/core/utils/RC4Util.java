/*
 * Implements the RC4 stream cipher plus hex helpers, so text can be encrypted to a lowercase hex
 * string and decrypted back. initKeyState runs the key schedule into a fresh 256-byte state, and
 * rc4Process XORs the input with the keystream. XOR with the same keystream undoes itself, so one
 * call serves both directions. Encryption goes bytes, then chars, then hex; string decryption goes
 * hex, then bytes, then UTF-8.
 */
package com.hz.sdk.core.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class RC4Util {
    /**
     * Each argument is one ASCII hex digit, parsed by Byte.decode into 0–15; the high digit is
     * shifted left four bits and XORed with the low one, so '4' and '1' give 0x41.
     */
    public static byte hexPairToByte(byte highNibble, byte lowNibble) {
        return (byte) ((char) ((char) Byte.decode("0x" + new String(new byte[]{highNibble})).
                byteValue() << 4) ^ (char) Byte.decode("0x" + new String(new byte[]{lowNibble})).byteValue());
    }

    public static String bytesToString(byte[] bytes) {
        StringBuffer buffer = new StringBuffer(bytes.length);
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            buffer.append((char) bytes[i]);
        }
        return buffer.toString();
    }

    public static byte[] hexStringToBytes(String hex) {
        // Count rounds down, so an odd-length input loses its last digit: "4a1" yields the single
        // byte 0x4a.
        int count = hex.length() / 2;
        byte[] result = new byte[count];
        byte[] hexBytes = hex.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < count; i++) {
            result[i] = hexPairToByte(hexBytes[(i * 2)], hexBytes[(i * 2 + 1)]);
        }
        return result;
    }

    public static byte[] rc4Process(byte[] input, String key)
    {
        byte[] byteKeys = initKeyState(key);
        int i = 0;
        int j = 0;
        byte[] output = new byte[input.length];
        for (int k = 0; k < input.length; k++)
        {
            // Addition binds tighter than &, so this is (i + 1) mod 256, and j below is likewise
            // kept in 0–255.
            i = i + 1 & 0xFF;
            j = j + (byteKeys[i] & 0xFF) & 0xFF;
            byte tmp = byteKeys[i];
            byteKeys[i] = byteKeys[j];
            byteKeys[j] = tmp;
            int m = (byteKeys[i] & 0xFF) + (byteKeys[j] & 0xFF) & 0xFF;
            output[k] = (byte)(byteKeys[m] ^ input[k]);
        }
        return output;
    }

    public static byte[] initKeyState(String key) {
        byte[] keyBytes = key.getBytes();
        byte[] state = new byte[256];
        int i = 0;
        while (i < 256) {
            state[i] = ((byte)i);
            i += 1;
        }
        // The identity table is filled before this check, but an empty key returns null instead of
        // the table.
        if (keyBytes.length == 0) {
            return null;
        }
        i = 0;
        int keyIndex = 0;
        int j = 0;
        while (i < 256) {
            j = j + (state[i] & 0xFF) + (keyBytes[keyIndex] & 0xFF) & 0xFF;
            byte b = state[i];
            state[i] = state[j];
            state[j] = b;
            i += 1;
            keyIndex += 1;
            keyIndex %= keyBytes.length;
        }
        return state;
    }

    public static String stringToHex(String text) {
        String result = "";
        int i = 0;
        while (i < text.length()) {
            String hex = Integer.toHexString((int) text.charAt(i) & 0xFF);
            String padded = hex;
            // Pads single digits so every byte takes exactly two characters: 10 becomes "0a", and
            // byte -1, seen here as char 0xFFFF, becomes "ff".
            if (hex.length() == 1) {
                padded = "0" + hex;
            }
            result = result + padded;
            i += 1;
        }
        return result;
    }

    public static String decryRC4(String data, String key)
    {
        if ((data == null) || (key == null)) {
            return null;
        }
        return new String(rc4Process(hexStringToBytes(data), key), StandardCharsets.UTF_8);
    }

    public static String decryRC4(byte[] data, String key)
    {
        if ((data == null) || (key == null)) {
            return null;
        }
        return bytesToString(rc4Process(data, key));
    }

    public static byte[] encryRC4Byte(String data, String key, String charset)
            throws UnsupportedEncodingException {
        if ((data == null) || (key == null)) {
            return null;
        }
        byte[] plainBytes;
        if ((charset == null) || (charset.isEmpty())) {
            plainBytes = data.getBytes();
        } else {
            plainBytes = data.getBytes(charset);
        }
        return rc4Process(plainBytes, key);
    }

    public static String encryRC4String(String data, String key, String charset)
            throws UnsupportedEncodingException {
        if ((data == null) || (key == null)) {
            return null;
        }
        return stringToHex(bytesToString(encryRC4Byte(data, key, charset)));
    }
}
