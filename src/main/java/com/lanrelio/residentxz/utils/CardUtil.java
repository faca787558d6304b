/*
 * Accepts an 18-character resident ID only if its format, its embedded birth date and its final
 * check character are all valid.
 */
package com.lanrelio.residentxz.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验 18 位身份证号：出生日期与校验码
     */
    public static boolean checkPeopleId(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as 19990230 instead of rolling them into
        // March.
        format.setLenient(false);
        try {
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, taken modulo 11, picks the expected character.
        // For example, a sum of 200 gives 200 % 11 = 2, so the last character must be X, in either
        // case.
        return Character.toUpperCase(id.charAt(17)) == CHECKS[sum % 11];
    }
}
