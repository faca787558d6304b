/*
 * Stand-in for QFloat's QFloatPermissionUtils (com.amosyo.qfloat.utils), which no registry here
 * serves. Only what the app calls: whether the app may draw over other apps, and opening the
 * system's settings screen for that permission, whose return the activity gets under requestCode.
 */
package com.amosyo.qfloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class QFloatPermissionUtils {

    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void requestOverlayPermission(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }
}
