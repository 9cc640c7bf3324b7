/*
 * Checks input strings with regular expressions. Both methods call matches on the argument, so it
 * must not be null.
 */
package com.android.law.lawyer.utils;

/**
 * Input checks.
 */
public class Verification {

    /** true for a mainland mobile number of 11 digits. */
    public static boolean isMobile(String phone) {
        // The number must be a 1, then a digit from 3 to 9, then exactly nine more digits; matches
        // requires the whole string to fit.
        return phone.matches("^1[3-9]\\d{9}$");
    }

    /** true for a password of 6~16 digits or letters. */
    public static boolean isUserpwd(String pwd) {
        // Only ASCII letters and digits are allowed, so any symbol, space or other letter fails.
        return pwd.matches("^[0-9A-Za-z]{6,16}$");
    }
}
