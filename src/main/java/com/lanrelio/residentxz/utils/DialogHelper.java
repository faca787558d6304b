/*
 * Builds a ProgressDialog that shows the given message and cannot be cancelled with the back key;
 * the caller must show it and dismiss it.
 */
package com.lanrelio.residentxz.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogHelper {

    public static ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }
}
