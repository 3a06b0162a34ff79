package com.lormedex.feizao;

import android.app.Application;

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
}
