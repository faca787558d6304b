/*
 * Shared tab titles; index 0 is the first tab.
 */
package com.lanrelio.residentxz.utils;

public class Constants {
    /**
     * 服务评价页签：1 待评价，2 已评价
     */
    public static final String[] TITLES = {"待评价", "已评价"};
}
