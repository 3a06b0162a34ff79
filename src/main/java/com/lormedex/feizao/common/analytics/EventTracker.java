/*
 * Sends named events to Umeng through one shared instance, always with the application context.
 */
package com.lormedex.feizao.common.analytics;

import com.lormedex.feizao.FeizaoApp;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts the app's events (Umeng).
 */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /**
     * FeizaoApp.appContext must be set before the first event is tracked.
     */
    public void trackEvent(String eventId) {
        MobclickAgent.onEvent(FeizaoApp.appContext, eventId);
    }
}
