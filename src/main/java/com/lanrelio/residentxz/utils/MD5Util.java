/*
 * Hashes text to an uppercase hexadecimal MD5 string through the one shared instance from get().
 * The text is encoded as UTF-8 first, and any exception yields an empty string.
 */
package com.lanrelio.residentxz.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Util {

    private static final MD5Util INSTANCE = new MD5Util();

    public static MD5Util get() {
        return INSTANCE;
    }

    public String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two uppercase hex digits, so a result is always 32 characters
                // long.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
