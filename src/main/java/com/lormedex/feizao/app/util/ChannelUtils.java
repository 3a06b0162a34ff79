/*
 * A single static lookup with no state, and every path that finds nothing ends in the same empty
 * string.
 */
package com.lormedex.feizao.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 渠道：清单 meta-data 中的 UMENG_CHANNEL，没有时为空串。
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data, so it is checked before
            // the lookup. The stored value may be of any type, hence toString.
            Object channel = metaData == null ? null : metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
