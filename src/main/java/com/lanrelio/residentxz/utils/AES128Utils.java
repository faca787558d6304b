/*
 * Encrypts and decrypts text with a fixed key and IV, both used as their UTF-8 bytes. encrypt
 * turns UTF-8 text into padded ciphertext and then into single-line Base64; decrypt undoes those
 * steps in reverse order, so each inverts the other.
 */
package com.lanrelio.residentxz.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC 加解密，结果为 Base64 文本；失败或参数为 null 时返回 null
 */
public class AES128Utils {

    private static final String KEY = "lanrelioResident";
    private static final String IV = "residentxzAes128";

    /**
     * A new Cipher is built for each call, so encrypt and decrypt never share Cipher state between
     * calls or threads.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    public static String encrypt(String content) {
        if (content == null) {
            return null;
        }
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the result on one line, and decrypt expects the same flag.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String content) {
        if (content == null) {
            return null;
        }
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
