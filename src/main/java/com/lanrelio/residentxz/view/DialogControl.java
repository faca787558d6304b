/*
 * Contract for screens that show and hide a wait dialog, with no message, a message id or a
 * message string.
 */
package com.lanrelio.residentxz.view;

import android.app.ProgressDialog;

/**
 * 等待对话框控制
 */
public interface DialogControl {

    ProgressDialog showWaitDialog();

    ProgressDialog showWaitDialog(int resid);

    ProgressDialog showWaitDialog(String message);

    void hideWaitDialog();
}
