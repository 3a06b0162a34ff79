package com.lormedex.feizao.library.util;

import android.util.Log;

import com.e.logger.j;

/**
 * 应用日志：按 tag 输出，flag 为 true 的日志另写入磁盘日志
 */
public class Logger {

    public static void verbose(String tag, String msg) {
        j.log(Log.VERBOSE, tag, msg, false);
    }

    public static void debug(String tag, String msg) {
        j.log(Log.DEBUG, tag, msg, false);
    }

    public static void info(String tag, String msg) {
        j.log(Log.INFO, tag, msg, false);
    }

    public static void warn(String tag, String msg) {
        j.log(Log.WARN, tag, msg, false);
    }

    public static void log(String tag, String msg) {
        j.log(Log.INFO, tag, msg, false);
    }

    public static void log(String tag, String msg, boolean flag) {
        j.log(Log.INFO, tag, msg, flag);
    }

    public static void logError(String tag, String msg, Throwable e) {
        j.log(Log.ERROR, tag, msg + "\n" + Log.getStackTraceString(e), true);
    }
}
