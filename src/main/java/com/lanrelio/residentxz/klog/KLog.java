/*
 * LINE_SEPARATOR holds the platform line break, read once from the system property.
 */
package com.lanrelio.residentxz.klog;

/**
 * 日志格式常量
 */
public class KLog {
    public static final String NULL_TIPS = "Log with null object";
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
}
