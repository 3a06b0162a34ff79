package com.lormedex.feizao.app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lormedex.feizao.activities.CalMainActivity;
import com.lormedex.feizao.activities.LoginActivity;
import com.lormedex.feizao.activities.WebViewActivity;
import com.lormedex.feizao.live.activities.LiveBaseActivity;
import com.lormedex.feizao.social.activity.ConversationActivity;
import com.lormedex.feizao.social.activity.OthersActivity;
import com.lormedex.feizao.social.activity.ReportActivity;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.HashMap;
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

    /**
     * Opens another user's page (OthersActivity); for a result when requestCode >= 0 and the
     * context is an Activity.
     */
    public static void openUserPage(Context context, String uid, int requestCode) {
        Intent intent = new Intent(context, OthersActivity.class);
        intent.putExtra(OthersActivity.EXTRA_UID, uid);
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the web page of url; notShare hides its share button ("isnotshare"). */
    public static void startWebView(Context context, String url, boolean notShare) {
        startWebViewForResult(context, url, notShare, -1);
    }

    /** Opens the web page of url for a result under requestCode (none when below 0). */
    public static void startWebViewForResult(Context context, String url, boolean notShare, int requestCode) {
        HashMap<String, String> webInfo = new HashMap<>();
        webInfo.put("url", url);
        webInfo.put("isnotshare", String.valueOf(notShare));
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_WEB_INFO, webInfo);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens the system's location settings for a result. */
    public static void openLocationSettings(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    /**
     * Opens the anchor's room pushing from the camera: the room params as extras, plus "anchor",
     * the camera ("frontCamera") and the clarity ("clarityType"). extra (may be null) is added too.
     */
    public static void toCameraLive(Activity activity, Map<String, String> params, Bundle extra, boolean frontCamera, int clarityType) {
        Intent intent = anchorRoomIntent(activity, params, extra);
        intent.putExtra("frontCamera", frontCamera);
        intent.putExtra("clarityType", clarityType);
        activity.startActivity(intent);
    }

    /**
     * Opens the anchor's room recording the screen: as toCameraLive, with the clarity and the
     * orientation ("screenOrientation", 0 landscape, 1 portrait).
     */
    public static void toRecordLive(Activity activity, Map<String, String> params, Bundle extra, int clarityType, int screenOrientation) {
        Intent intent = anchorRoomIntent(activity, params, extra);
        intent.putExtra("clarityType", clarityType);
        intent.putExtra("screenOrientation", screenOrientation);
        activity.startActivity(intent);
    }

    private static Intent anchorRoomIntent(Activity activity, Map<String, String> params, Bundle extra) {
        Intent intent = new Intent(activity, LiveBaseActivity.class);
        for (Map.Entry<String, String> param : params.entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        intent.putExtra("anchor", true);
        if (extra != null) {
            intent.putExtras(extra);
        }
        return intent;
    }

    /** Opens the phone binding screen for a result; force: the user may not skip it. */
    public static void startBindPhone(Activity activity, int requestCode, boolean force) {
        Intent intent = new Intent(activity, com.lormedex.feizao.activities.PhoneBindActivity.class);
        intent.putExtra("force", force);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the report screen for what type and id name; for a result when requestCode > 0. */
    public static void startReport(Activity activity, int type, String id, int requestCode) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra(ReportActivity.EXTRA_TYPE, type);
        intent.putExtra(ReportActivity.EXTRA_ID, id);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /** Opens the IM chat with targetId under the title. */
    public static void startConversation(Activity activity, Conversation.ConversationType type, String targetId, String title) {
        Intent intent = new Intent(activity, ConversationActivity.class);
        intent.putExtra(ConversationActivity.EXTRA_TYPE, type.name());
        intent.putExtra(ConversationActivity.EXTRA_TARGET_ID, targetId);
        intent.putExtra(ConversationActivity.EXTRA_TITLE, title);
        activity.startActivity(intent);
    }
}
