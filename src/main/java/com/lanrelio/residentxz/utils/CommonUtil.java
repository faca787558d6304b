/*
 * Returns this app's installed version name, or an empty string if the package lookup throws.
 */
package com.lanrelio.residentxz.utils;

import android.content.Context;

public class CommonUtil {

    /**
     * 当前应用版本名
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
