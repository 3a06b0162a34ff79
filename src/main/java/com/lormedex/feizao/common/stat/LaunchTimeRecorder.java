package com.lormedex.feizao.common.stat;

/**
 * Times of the app's launch steps, in milliseconds since the epoch.
 */
public class LaunchTimeRecorder {

    private static final LaunchTimeRecorder INSTANCE = new LaunchTimeRecorder();

    public long welcomeStartTime;

    public static LaunchTimeRecorder getInstance() {
        return INSTANCE;
    }
}
