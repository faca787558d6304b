/*
 * Reads and writes string and boolean settings in one private SharedPreferences file named
 * "config". Each call looks that file up again from the context it is given.
 */
package com.lanrelio.residentxz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储（单一 SharedPreferences 文件）
 */
public class SharedUtils {

    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit() writes synchronously before it returns, so the value is stored once this call
        // ends. The cost is that the calling thread waits on the disk.
        sp(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }
}
