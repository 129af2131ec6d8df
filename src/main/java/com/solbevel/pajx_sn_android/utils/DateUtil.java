/*
 * Converts between the raw 14-digit time strings and display forms with SimpleDateFormat. The
 * public formatters go through convert, which parses the raw form and reformats it, falling back
 * to the input; parseTime exposes parse for other patterns. A new formatter is made on every call,
 * so concurrent callers share no formatter state.
 */
package com.solbevel.pajx_sn_android.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. The server and the screens pass times as yyyyMMddHHmmss strings.
 */
public class DateUtil {
    /**
     * The raw form of every time value, e.g. 20200521083400.
     */
    public static final String PATTERN_RAW = "yyyyMMddHHmmss";
    private static final String PATTERN_DISPLAY = "MM/dd HH:mm";
    private static final String PATTERN_DATE = "yyyy-MM-dd";

    private DateUtil() {
    }

    /**
     * The current time as 14 digits, yyyyMMddHHmmss.
     */
    public static String getCurrentTime() {
        return format(new Date(), PATTERN_RAW);
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getCurrentDate() {
        return format(new Date(), PATTERN_DATE);
    }

    /**
     * Display text "MM/dd HH:mm" of a yyyyMMddHHmmss value, the same form the time pickers write.
     * Null gives ""; text that does not parse is returned unchanged.
     */
    public static String formatTime(String time) {
        return convert(time, PATTERN_DISPLAY);
    }

    /**
     * Date text yyyy-MM-dd of a yyyyMMddHHmmss value. Null gives ""; text that does not parse is
     * returned unchanged.
     */
    public static String formatDate(String time) {
        return convert(time, PATTERN_DATE);
    }

    /**
     * Milliseconds of a time written in the given pattern, e.g. ("202005210834", "yyyyMMddHHmm").
     * Returns 0 when the text does not parse.
     */
    public static long parseTime(String time, String pattern) {
        Date date = parse(time, pattern);
        // 0 is the answer for empty or unparseable text.
        return date == null ? 0 : date.getTime();
    }

    private static String convert(String time, String targetPattern) {
        // Empty and null both give "" before any parsing.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time, PATTERN_RAW);
        // For "20200521083400", formatTime gives "05/21 08:34" and formatDate gives "2020-05-21".
        return date == null ? time : format(date, targetPattern);
    }

    private static Date parse(String time, String pattern) {
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(pattern)) {
            return null;
        }
        // A fixed locale, so the output does not depend on the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        // Non-lenient: "20200230120000" (30 February) fails instead of rolling into March, and
        // convert then returns it unchanged.
        sdf.setLenient(false);
        try {
            // parse(String) reads from the start and need not use the whole text, so characters
            // after a full value are ignored.
            return sdf.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Package-private so TimePickerUtil can format with any pattern.
     */
    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
