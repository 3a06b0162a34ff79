package com.lormedex.feizao.library.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Plain device info sent with the device keys.
 */
public class DeviceInfoUtils {

    /** Maker and model, e.g. "Google,Pixel 7". */
    public static String getDevParam(Context context) {
        return Build.MANUFACTURER + "," + Build.MODEL;
    }

    /** System version, e.g. "Android 13,33". */
    public static String getVPlatform(Context context) {
        return "Android " + Build.VERSION.RELEASE + "," + Build.VERSION.SDK_INT;
    }

    /** The device's ANDROID_ID, or "" when there is none. */
    public static String getVMusic(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
