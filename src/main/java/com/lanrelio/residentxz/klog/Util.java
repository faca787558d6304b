/*
 * Logging helpers: isEmpty counts whitespace-only text as empty, and printLine writes the top or
 * bottom border of a framed block at debug level.
 */
package com.lanrelio.residentxz.klog;

import android.util.Log;

public class Util {

    public static boolean isEmpty(String line) {
        return line == null || line.trim().isEmpty();
    }

    public static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════");
        } else {
            Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════");
        }
    }
}
