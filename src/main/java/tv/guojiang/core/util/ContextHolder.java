package tv.guojiang.core.util;

import android.content.Context;

import com.lormedex.feizao.FeizaoApp;

/**
 * The application context, for code that has no other.
 */
public class ContextHolder {

    public static Context getContext() {
        return FeizaoApp.appContext;
    }
}
