package com.lormedex.feizao;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.e.logger.j;

import java.io.File;

public class FeizaoApp extends Application {

    /** The application, as the context that code outside an activity uses. */
    public static FeizaoApp appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        if (BuildConfig.ENABLE_LOG) {
            j.initDiskLog(new File(getFilesDir(), "logs").getPath(), 512 * 1024);
        }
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
}
