/*
 * Small view and data helpers: the server base address, side margins for the tabs of a TabLayout,
 * and a lookup from two-digit relation codes to display names.
 */
package com.lanrelio.residentxz.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.lanrelio.residentxz.http.ServerAddress;

public class Utils {

    /**
     * 服务端根地址（以 / 结尾）
     */
    public static String getUrl() {
        return ServerAddress.base_url;
    }

    /**
     * 设置 TabLayout 指示器左右边距
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        if (tabs.getChildCount() == 0) {
            return;
        }
        // A TabLayout's first child is the strip holding one view per tab. Each tab view gets new
        // weight-1 params, so tabs share the width equally and their old params are dropped.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        float density = tabs.getResources().getDisplayMetrics().density;
        // Example: 10 dip at density 2.75 is 27.5, and the cast truncates it to 27 pixels.
        int left = (int) (leftDip * density);
        int right = (int) (rightDip * density);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 与参保人关系代码转名称
     */
    public static String relation(String code) {
        // A null code throws NullPointerException from the string switch. Any code not listed
        // falls through to 其它.
        switch (code) {
            case "01":
                return "本人";
            case "02":
                return "子女";
            case "03":
                return "父母";
            case "04":
                return "配偶";
            case "05":
                return "兄弟姐妹";
            case "06":
                return "朋友";
            case "07":
                return "村舍工作人员";
            default:
                return "其它";
        }
    }
}
