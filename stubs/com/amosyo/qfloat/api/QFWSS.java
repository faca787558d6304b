/*
 * Stand-in for QFloat's QFWSS (com.amosyo.qfloat.api), which no registry here serves.
 * Only what the app calls: a floating window (drawn over other apps, so the overlay permission
 * must be granted first) that shows the given indicator view at the left (location 0) or right
 * (location 1) edge of the screen; a tap on the indicator opens the content view over a layer of
 * the given background colour, and a tap on that layer outside the content, or on the indicator
 * again, closes it. close() removes the whole window.
 */
package com.amosyo.qfloat.api;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class QFWSS {

    private final Activity activity;
    private final WindowManager windowManager;
    private View indicatorView;
    private View contentView;
    private int contentBackgroundColor;
    private int indicatorLocation;
    private FrameLayout contentLayout;

    private QFWSS(Activity activity) {
        this.activity = activity;
        this.windowManager = activity.getWindowManager();
    }

    public static QFWSS create(Activity activity) {
        return new QFWSS(activity);
    }

    public QFWSS setIndicatorView(View indicatorView) {
        this.indicatorView = indicatorView;
        return this;
    }

    public QFWSS setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public QFWSS setContentLayoutBackgroundColor(int color) {
        this.contentBackgroundColor = color;
        return this;
    }

    public QFWSS setIndicatorLocation(int location) {
        this.indicatorLocation = location;
        return this;
    }

    public void show() {
        if (indicatorView.getParent() != null) {
            return;
        }
        contentLayout = new FrameLayout(activity);
        contentLayout.setBackgroundColor(contentBackgroundColor);
        contentLayout.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        contentView.setClickable(true);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeContent();
            }
        });
        indicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentLayout.getParent() == null) {
                    windowManager.addView(contentLayout, params(ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                } else {
                    removeContent();
                }
            }
        });
        int side = indicatorLocation == 1 ? Gravity.END : Gravity.START;
        windowManager.addView(indicatorView, params(ViewGroup.LayoutParams.WRAP_CONTENT, side | Gravity.CENTER_VERTICAL));
    }

    public void close() {
        removeContent();
        if (indicatorView != null && indicatorView.getParent() != null) {
            windowManager.removeViewImmediate(indicatorView);
        }
    }

    private void removeContent() {
        if (contentLayout != null && contentLayout.getParent() != null) {
            windowManager.removeViewImmediate(contentLayout);
        }
    }

    private static WindowManager.LayoutParams params(int size, int gravity) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        lp.gravity = gravity;
        return lp;
    }
}
