/*
 * Returns the screen width by passing the context straight to DeviceInfo.
 */
package com.lanrelio.residentxz.utils;

import android.content.Context;

public class DimensionTool {

    public static int getScreenWidth(Context context) {
        return DeviceInfo.getScreenWidth(context);
    }
}
