package com.lormedex.feizao.library.util;

import java.util.Locale;

/**
 * 倒计时文字。
 */
public class TimeFormatter {

    /** Seconds as "mm:ss"; zero or less is "00:00". */
    public static String formatTime(long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
