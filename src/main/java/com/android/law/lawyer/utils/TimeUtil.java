/*
 * Converts between server time strings, Dates and spans in milliseconds. Each call makes a new
 * SimpleDateFormat with Locale.CHINA and the default time zone, so no formatter is shared between
 * threads. A parse failure becomes null. The span helpers split milliseconds into days, hours,
 * minutes and seconds.
 */
package com.android.law.lawyer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting. Server times are "yyyy-MM-dd HH:mm:ss" strings.
 */
public class TimeUtil {
    /**
     * One day is 86,400,000 ms; the L makes the constant a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String pattern, String time) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            // Text that does not match the pattern yields null instead of throwing.
            return null;
        }
    }

    /** {days, hours, minutes, seconds} of a span in ms, for TimeTextView.setTimes. */
    public static long[] formatTime(long ms) {
        long s = ms / 1000;
        // Example: 93,784,000 ms is 93,784 s. One day takes 86,400 s, leaving 7,384 s; that is 2
        // hours, leaving 184 s; that is 3 minutes and 4 seconds, so the result is {1, 2, 3, 4}.
        // Any part of a second is dropped.
        return new long[]{s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60};
    }

    /** A span in ms as e.g. "1天2小时3分". */
    public static String formatTimeString(long ms) {
        long[] t = formatTime(ms);
        // Days appear only when there is at least one, and seconds are never shown. So 93,784,000
        // ms gives "1天2小时3分", and 7,384,000 ms gives "2小时3分".
        return (t[0] > 0 ? t[0] + "天" : "") + t[1] + "小时" + t[2] + "分";
    }

    /** "HH:mm" for today, else "yyyy-MM-dd HH:mm"; unparseable text is returned as it is. */
    public static String getChatTime(String time) {
        Date date = time == null ? null : parse("yyyy-MM-dd HH:mm:ss", time);
        return date == null ? time : getChatTimeLong(date.getTime());
    }

    public static String getChatTimeLong(long ms) {
        Date date = new Date(ms);
        // Today is decided by comparing the two "yyyy-MM-dd" strings, so a time from late
        // yesterday still shows with its date.
        return format(getTime(date).equals(getTime(new Date())) ? "HH:mm" : "yyyy-MM-dd HH:mm", date);
    }

    /** The "yyyy-MM-dd" part of a server time. */
    public static String getTimeStringToshort(String time) {
        // Null, and any string shorter than ten characters, is returned unchanged.
        return time == null || time.length() < 10 ? time : time.substring(0, 10);
    }

    public static String getTimeToshort(String time) {
        return getTimeStringToshort(time);
    }

    public static String getTime(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static Date getTime31(String time) {
        return parse("yyyy-MM-dd", time);
    }

    public static Date getTime32(String time) {
        return parse("yyyy-MM", time);
    }

    public static String getYearMonth(Date date) {
        return format("yyyy-MM", date);
    }

    public static String getYearMonthString(Date date) {
        return format("yyyy年MM月", date);
    }

    /** Start of the day, "yyyy-MM-dd 00:00:00". */
    public static String getTimeLong(Date date) {
        // Digits and colons are not pattern letters, so they are copied literally and only the
        // date comes from the Date.
        return format("yyyy-MM-dd 00:00:00", date);
    }

    /** End of the day, "yyyy-MM-dd 23:59:59". */
    public static String getEndTimeLong(Date date) {
        return format("yyyy-MM-dd 23:59:59", date);
    }

    public static Date getTime3(String time) {
        return parse("yyyy-MM-dd HH:mm:ss", time);
    }

    /** Whole days from a to b, rounded (one picked day from 00:00:00 to 23:59:59 counts 1). */
    public static Long getBetweenTime(Date a, Date b) {
        // Example: 00:00:00 to 23:59:59 is 86,399,000 ms, which is 0.99998 days and rounds to 1.
        // If b is before a, the count is negative.
        return Math.round((b.getTime() - a.getTime()) / (double) DAY);
    }
}
