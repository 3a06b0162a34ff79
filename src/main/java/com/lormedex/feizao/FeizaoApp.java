package com.lormedex.feizao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.e.logger.LogFacade;
import com.lormedex.feizao.websocket.service.GPushManager;

import java.io.File;

public class FeizaoApp extends Application {

    /** The application, as the context that code outside an activity uses. */
    public static FeizaoApp appContext;

    /** Activities started and not yet stopped (0 while the app is in the background). */
    public static int activityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        activityCount = 0;
        registerActivityLifecycleCallbacks(new ActivityCounter());
        if (BuildConfig.ENABLE_LOG) {
            LogFacade.initDiskLog(new File(getFilesDir(), "logs").getPath(), 512 * 1024);
        }
        // the voice-chat match listener and the push socket's service
        startService(new Intent(this, MainService.class));
        GPushManager.getInstance().init(this);
    }

    /**
     * A value of the application's meta-data in the manifest (e.g. "public_key"), or null.
     */
    public static Object getAppValue(String key) {
        try {
            Bundle metaData = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Counts the started activities into activityCount. */
    private static class ActivityCounter implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
