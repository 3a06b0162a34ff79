package com.e.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**\~chinese
 * 日志
 *
 */
public interface Logger {
    /**\~chinese
     * 日志
     * @param priority
     * @param tag
     * @param msg
     */
    void log(int priority, @Nullable String tag, @NonNull String msg);
}
