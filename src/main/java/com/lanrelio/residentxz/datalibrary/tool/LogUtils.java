/*
 * Logs errors under one tag. A null message is replaced by an empty string before Log.e is called.
 */
package com.lanrelio.residentxz.datalibrary.tool;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "residentxz";

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg == null ? "" : msg, t);
    }
}
