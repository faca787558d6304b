/*
 * A click listener that passes a click on to onMultiClick only when at least a second has passed
 * since the last click it passed on.
 */
package com.lanrelio.residentxz.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：距上次生效的点击不到一秒的点击被忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is unaffected by wall-clock changes. Example: clicks at 5000, 5600 and
        // 6000 ms pass the first and third.
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
