/*
 * Wraps the platform date picker dialog behind its own listener interface and forwards the chosen
 * date unchanged. The dialog is built once in the constructor, and show displays it.
 */
package com.lanrelio.residentxz.utils;

import android.content.Context;
import android.widget.DatePicker;

/**
 * 日期选择对话框
 */
public class DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final android.app.DatePickerDialog dialog;

    public DatePickerDialog(Context context, int theme, final OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        dialog = new android.app.DatePickerDialog(context, theme, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                // The month is passed on exactly as the platform gives it, counted from 0, so
                // January arrives as 0.
                listener.onDateSet(view, y, m, d);
            }
        }, year, monthOfYear, dayOfMonth);
    }

    public void show() {
        dialog.show();
    }
}
