/*
 * Writes every log line to the Android log through an AndroidLogger. After initDiskLog has run,
 * lines flagged for disk also go to a HandlerLogger, whose file handler runs on a "DiskLog"
 * thread. Before that, disk writes are skipped.
 */
package com.e.logger;

import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

/**\~chinese
 * 日志门面：每条日志写到安卓日志，需要时再写到磁盘日志
 */
public final class LogFacade {

    private static final Logger printer = new AndroidLogger();
    private static Logger disk;

    private LogFacade() {
    }

    /**\~chinese
     * 打开磁盘日志：在 logDir 里追加 logs_N.csv，文件超过 maxFileSize 就换下一个
     */
    public static synchronized void initDiskLog(@NonNull String logDir, int maxFileSize) {
        HandlerThread thread = new HandlerThread("DiskLog");
        thread.start();
        disk = new HandlerLogger(new HandlerLogger.FileLogHandler(thread.getLooper(), logDir, maxFileSize));
    }

    public static void log(int priority, @Nullable String tag, @NonNull String msg, boolean toDisk) {
        printer.log(priority, tag, msg);
        // disk is read once into a local, so the null check and the call use the same logger.
        Logger diskLogger = disk;
        if (toDisk && diskLogger != null) {
            // The disk line has the form "epochMillis,tag,msg" plus a newline. A null tag is
            // written as the text "null".
            diskLogger.log(priority, tag, System.currentTimeMillis() + "," + tag + "," + msg + "\n");
        }
    }

    public static void debug(Object message) {
        log(Log.DEBUG, null, String.valueOf(message), false);
    }

    public static void error(Throwable throwable, String message) {
        log(Log.ERROR, null, message + "\n" + Log.getStackTraceString(throwable), true);
    }
}
