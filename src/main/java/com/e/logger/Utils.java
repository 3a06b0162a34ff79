/*
 * Returns the argument unchanged, or throws a NullPointerException with no message when the
 * argument is null.
 */
package com.e.logger;

/**
 * 工具
 */
final class Utils {

    private Utils() {
    }

    static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
