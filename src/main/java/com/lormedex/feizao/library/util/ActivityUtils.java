/*
 * Static app helpers. getSignMd5 hashes the first signing certificate and turns the digest into
 * hex with CacheDirs.toHex. getVersionName reads BuildConfig. isActivityRunning looks at the top
 * and base component of each of this app's tasks and compares class names.
 */
package com.lormedex.feizao.library.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.lormedex.feizao.BuildConfig;

import java.security.MessageDigest;
import java.util.List;

public class ActivityUtils {

    /**
     * Lowercase hex MD5 of the app's first signing certificate, as PackageManager reports it; ""
     * when it can't be read.
     */
    public static String getSignMd5(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed, even if the package has more.
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] md5 = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            // A 16-byte MD5 digest gives 32 lowercase hex characters.
            return CacheDirs.toHex(md5);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * True if one of the app's tasks has one of the activities (full class names) at its top or
     * its base.
     */
    public static boolean isActivityRunning(Context context, String[] activityNames) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getAppTasks lists only this app's own tasks.
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            for (String name : activityNames) {
                // The match is on the exact full class name, e.g.
                // "com.lormedex.feizao.family.act.MyFamilyActivity", so an activity in the middle
                // of a task is not found, and an empty name array gives false.
                if (isActivity(info.topActivity, name) || isActivity(info.baseActivity, name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null component never matches.
     */
    private static boolean isActivity(ComponentName component, String name) {
        return component != null && component.getClassName().equals(name);
    }
}
