/*
 * Writes each message to the Android system log at the given priority, using NO_TAG when the tag
 * is null; the message first goes through Utils.checkNotNull.
 */
package com.e.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

/**\~chinese
 * 安卓日志
 */
public class AndroidLogger implements Logger {
    static final String TAG_DEFAULT = "NO_TAG";

    /**\~chinese
     * @see Logger#log(int, String, String)
     */
    @Override
    public void log(int priority, @Nullable String tag, @NonNull String msg) {
        Utils.checkNotNull(msg);
        Log.println(priority, tag == null ? TAG_DEFAULT : tag, msg);
    }
}
