package com.lormedex.feizao.app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lormedex.feizao.activities.CalMainActivity;
import com.lormedex.feizao.activities.LoginActivity;
import com.lormedex.feizao.live.activities.LiveBaseActivity;

import java.io.Serializable;
import java.util.Map;

/**
 * Opens the app's screens.
 */
public class ActivityRouter {

    /** WelcomeActivity's request code for the sign-in screen. */
    public static final int REQUEST_CODE_LOGIN = 4098;

    public static void gotoMain(Activity activity) {
        CalMainActivity.start(activity);
        activity.finish();
    }

    public static void gotoLogin(Activity activity, boolean sessionReady) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(LoginActivity.EXTRA_SESSION_READY, sessionReady);
        activity.startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    /**
     * Opens the screen with the value under key (when key is not null), and closes the current
     * one when finish is set.
     */
    public static void startActivity(Context context, Class<?> screen, boolean finish, String key, Serializable value) {
        Intent intent = new Intent(context, screen);
        if (key != null) {
            intent.putExtra(key, value);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Opens the viewer's live room; params carry "rid" and, when known, "videoPlayUrl", each
     * handed on as an extra of that name.
     */
    public static void openLiveRoom(Context context, Map<String, String> params) {
        Intent intent = new Intent(context, LiveBaseActivity.class);
        for (Map.Entry<String, String> param : params.entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
