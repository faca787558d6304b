/*
 * Holds the keys for stored settings, plus a process-wide flag recording that the server address
 * was changed. The flag is a plain static field, so it is false again after the process restarts.
 */
package com.lanrelio.residentxz.utils;

public class Constent {

    public static final String KEY_LOGIN_ACCOUNT = "key_login_account";
    public static final String HTTP_AGGREE = "residentxz_http_aggree";
    public static final String HTTP_APP_ID = "key_http_app_id";
    public static final String KEY_USER_INFO = "key_user_info";
    public static final String KEY_USER_ID = "key_user_id";
    public static final String KEY_FIRST_START = "key_first_start";

    /**
     * 服务器地址已修改（设置 IP 后置为 true）
     */
    public static boolean isIPChange;

    public static boolean isIPChange() {
        return isIPChange;
    }
}
