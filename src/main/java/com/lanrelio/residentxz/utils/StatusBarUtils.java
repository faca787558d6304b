/*
 * Asks the window for dark status-bar icons by adding the light-status-bar flag to the decor view
 * while keeping its other flags. Below API 23 it changes nothing and returns false.
 */
package com.lanrelio.residentxz.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarUtils {

    /**
     * 状态栏深色图标
     */
    public static boolean setStatusBarLightMode(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
