/*
 * Example: "ab12" passes, while "abcd", "1234", "ab_12", empty text and null fail.
 */
package com.lanrelio.residentxz.datalibrary.tool;

public class NumberTools {

    /**
     * 密码须同时包含数字和字母，且只由数字和字母组成
     */
    public static boolean isRight(String text) {
        return text != null && text.matches("[0-9A-Za-z]+") && text.matches(".*[0-9].*") && text.matches(".*[A-Za-z].*");
    }
}
