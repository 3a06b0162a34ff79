// Stand-in for TongDun's FMAgent: no device fingerprinting; the black box comes from the "fmagent.blackBox" system property (empty when unset).
package cn.tongdun.android.shell;

import android.content.Context;

import cn.tongdun.android.shell.exception.FMException;

public class FMAgent {
    public static void init(Context context, String env) throws FMException {
    }

    public static String onEvent(Context context) {
        return System.getProperty("fmagent.blackBox", "");
    }
}
