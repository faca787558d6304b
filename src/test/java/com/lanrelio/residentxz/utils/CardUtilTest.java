/*
 * Checks that CardUtil.checkPeopleId accepts 18-character numbers ending in a digit or in an X of
 * either case. It also checks that it refuses a valid number with its last character changed, the
 * case the test name calls a bad date, 17 characters, an empty string and null.
 */
package com.lanrelio.residentxz.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CardUtilTest {

    @Test
    public void acceptsValidNumbersWithEitherCaseOfX() {
        assertTrue(CardUtil.checkPeopleId("440304198001011239"));
        assertTrue(CardUtil.checkPeopleId("11010519491231002X"));
        assertTrue(CardUtil.checkPeopleId("11010519491231002x"));
    }

    @Test
    public void refusesWrongCheckDigitDateOrLength() {
        assertFalse(CardUtil.checkPeopleId("440304198001011230"));
        assertFalse(CardUtil.checkPeopleId("440304198002301234"));
        assertFalse(CardUtil.checkPeopleId("44030419800101123"));
        assertFalse(CardUtil.checkPeopleId(""));
        assertFalse(CardUtil.checkPeopleId(null));
    }
}
