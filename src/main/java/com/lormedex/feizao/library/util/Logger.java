/*
 * Every method forwards to LogFacade.log with a fixed level. The disk flag is false except in log
 * with toDisk, which passes it through, and logError, which always sets it.
 */
package com.lormedex.feizao.library.util;

import android.util.Log;

import com.e.logger.LogFacade;

/**
 * 应用日志：按 tag 输出，toDisk 为 true 的日志另写入磁盘日志
 */
public class Logger {

    public static void verbose(String tag, String msg) {
        LogFacade.log(Log.VERBOSE, tag, msg, false);
    }

    public static void debug(String tag, String msg) {
        LogFacade.log(Log.DEBUG, tag, msg, false);
    }

    public static void info(String tag, String msg) {
        LogFacade.log(Log.INFO, tag, msg, false);
    }

    public static void warn(String tag, String msg) {
        LogFacade.log(Log.WARN, tag, msg, false);
    }

    /**
     * Same as info: level INFO and not written to disk.
     */
    public static void log(String tag, String msg) {
        LogFacade.log(Log.INFO, tag, msg, false);
    }

    public static void log(String tag, String msg, boolean toDisk) {
        LogFacade.log(Log.INFO, tag, msg, toDisk);
    }

    public static void logError(String tag, String msg, Throwable e) {
        // The stack trace text follows the message after a newline, at ERROR level, and is always
        // written to disk.
        LogFacade.log(Log.ERROR, tag, msg + "\n" + Log.getStackTraceString(e), true);
    }
}
