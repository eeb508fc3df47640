package com.obvira.tool.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要: the UTF-8 bytes of the text, as 32 lowercase hex digits.
 */
public class MD5Encoder {

    public static String encode(String text) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = digest.digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
