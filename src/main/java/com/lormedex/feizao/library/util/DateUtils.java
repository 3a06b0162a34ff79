package com.lormedex.feizao.library.util;

import com.lormedex.feizao.R;

import java.util.Calendar;

/**
 * 日期工具.
 */
public class DateUtils {

    /** Start day of each month's constellation (the next one from that day on). */
    private static final int[] CONSTELLATION_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** Constellation whose span starts in each month, January first. */
    private static final int[] CONSTELLATIONS = {
            R.string.constellation_aquarius, R.string.constellation_pisces, R.string.constellation_aries,
            R.string.constellation_taurus, R.string.constellation_gemini, R.string.constellation_cancer,
            R.string.constellation_leo, R.string.constellation_virgo, R.string.constellation_libra,
            R.string.constellation_scorpio, R.string.constellation_sagittarius, R.string.constellation_capricorn};

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 星座: the string resource of the constellation of month (1-12) and day. */
    public static int getConstellation(int month, int day) {
        int index = day < CONSTELLATION_START[month - 1] ? month - 2 : month - 1;
        return CONSTELLATIONS[(index + 12) % 12];
    }

    public static java.util.Date currentDate() {
        return new java.util.Date();
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(java.util.Date date) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(date);
    }

    /** Reads "yyyy-MM-dd"; null when the text is not such a date. */
    public static java.util.Date parseDate(String text) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    public static boolean isSameDay(java.util.Date a, java.util.Date b) {
        return a != null && b != null && formatDate(a).equals(formatDate(b));
    }
}
