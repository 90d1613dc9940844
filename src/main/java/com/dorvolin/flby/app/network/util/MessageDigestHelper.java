/*
 * Hashes UTF-8 text with MD5 and returns an empty string if the algorithm or charset lookup fails.
 */
package com.dorvolin.flby.app.network.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageDigestHelper {
    /** 字符串的 MD5 值，32 位小写十六进制 */
    public static String MD5_DIGEST_HEX(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns a negative byte into the range 0 to 255, and %02x pads it to two
                // digits, so -1 prints ff and 5 prints 05.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
