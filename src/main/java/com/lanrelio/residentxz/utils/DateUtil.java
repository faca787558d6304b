/*
 * Formats the current time or a millisecond timestamp in the device's default time zone, creating
 * a new formatter on each call.
 */
package com.lanrelio.residentxz.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static final String DATE_NODAY = "yyyy-MM";
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String getNowString(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 毫秒时间戳转日期时间文本
     */
    public static String getDatas(long time) {
        // For example, 0 gives 1970-01-01 08:00:00 on a device set to UTC+8.
        return new SimpleDateFormat(DATE_TIME).format(new Date(time));
    }
}
