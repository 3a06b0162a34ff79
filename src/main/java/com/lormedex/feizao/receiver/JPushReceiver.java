/*
 * Handles JPush SDK broadcasts by their action. A new registration id is sent to the server once a
 * session cookie exists. A custom message first raises a local notification and then has its
 * extras payload handled, while a delivered notification only has the payload handled. An opened
 * notification is reported back to JPush and routed to a screen chosen by the type field in the
 * extras, and any other action is only logged. A static timestamp, shared by all receiver
 * instances, turns vibration off when the previous local notification was less than five seconds
 * earlier, and type 100 payloads go to the voice chat helper both on delivery and on opening.
 */
package com.lormedex.feizao.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.activities.CalMainActivity;
import com.lormedex.feizao.activities.GroupPostDetailActivity;
import com.lormedex.feizao.activities.ShareDialogActivity;
import com.lormedex.feizao.activities.WebViewActivity;
import com.lormedex.feizao.common.http.ServerApi;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.library.util.ActivityUtils;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.rongcloud.act.MeMessageActivity;
import com.lormedex.feizao.voicechat.helper.VoiceChatHelper2;
import com.sytadex.lib.network.ApiHelper;
import com.sytadex.lib.network.MiniApiObserver;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "JPush";

    private VoiceChatHelper2 voiceChatHelper = new VoiceChatHelper2();

    /**
     * These class names are compared through ActivityUtils.isActivityRunning to decide whether a
     * notification tap is ignored.
     */
    private static final String VOICE_CHAT_ACTIVITY = "com.lormedex.feizao.voicechat.activity.VoiceChatActivity";
    private static final String LIVE_CAMERA_STREAM_ACTIVITY =
            "com.lormedex.feizao.live.activities.LiveCameraStreamActivity";

    /**
     * 标记全局弹出推送的时间
     */
    private static long lastNotifyTime = 0;

    private ServerApi registrationApi = new ServerApi();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // Returns early when the intent has no extras, so even a connection-change intent is
        // ignored in that case, although it reads its value from the intent itself.
        if (null != bundle) {
            Logger.debug(LOG_TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
        } else {
            return;
        }

        // Each action check puts the constant on the left, so a null action falls through to the
        // final log branch instead of throwing.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // 注册成功后提交给后台服务
            String registrationId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Logger.debug(LOG_TAG, "[MyReceiver] 接收Registration Id : " + registrationId);
            // The id is sent only with a session cookie, not yet registered and a non-empty id.
            if (!TextUtils.isEmpty(ApiHelper.getInstance().getCookie("PHPSESSID"))
                    && !AppConfig.getInstance().jpushRegisted
                    && !TextUtils.isEmpty(registrationId)) {
                // The result goes to a MiniApiObserver built with false. This method never sets
                // jpushRegisted, so a later registration broadcast submits the id again for as
                // long as the flag stays false.
                registrationApi.registerJpush(registrationId).subscribe(new MiniApiObserver(false));
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.debug(LOG_TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // The notification is posted before the payload is parsed, and each call catches its
            // own JSONException, so a bad message body does not stop payload handling and a bad
            // extra does not remove the notification.
            showMessageNotification(context, bundle);
            handleCustomPayload(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.debug(LOG_TAG, "[MyReceiver] 接收到推送下来的通知");

            // The notification id is read as an int and is only logged.
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Logger.debug(LOG_TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            // Delivered notifications go through the same payload handling as custom messages, so
            // a type 4 or type 100 notification triggers the same broadcast or voice chat
            // callback.
            handleCustomPayload(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.debug(LOG_TAG, "[MyReceiver] 用户点击打开了通知");

            // 语音聊天进行中时不处理通知点击
            if (FeizaoApp.activityCount > 0
                    && ActivityUtils.isActivityRunning(context, new String[]{VOICE_CHAT_ACTIVITY})) {
                return;
            }

            // Reports the open with the message id from the extras before any routing is
            // attempted.
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));

            openNotification(context, bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logger.debug(LOG_TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger.info(LOG_TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Logger.debug(LOG_TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Parses the JSON in the extras and acts on its type string: 1, 2 and 3 are ignored, 4
     * broadcasts a refresh of unread counts, and 100 passes chatId to the voice chat helper. Any
     * other type does nothing. A malformed extra, or one without type or, for type 100, without
     * chatId, ends in the caught JSONException.
     */
    private void handleCustomPayload(Context context, Bundle bundle) {
        try {
            String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.getString("type");
            if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
                // 私聊，系统，帖子：不处理
            } else if ("4".equals(type)) {
                // 消息中心有tab更新,请更新未读数
                Intent messageIntent = new Intent();
                messageIntent.setAction("action_message_info");
                messageIntent.putExtra("message_type", type);
                // The broadcast is sent through the application context and carries the type under
                // message_type.
                FeizaoApp.appContext.sendBroadcast(messageIntent);
            } else if ("100".equals(type)) {
                String chatId = jsonObject.getString("chatId");
                voiceChatHelper.onChatMessageReceived(chatId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击通知后按类型跳转
     */
    private void openNotification(Context context, Bundle bundle) {
        // Taps are dropped while the live camera stream screen or the voice chat screen is
        // running, so no new screen is started over them. For voice chat this repeats the check
        // made in onReceive, but without the activityCount condition.
        if (ActivityUtils.isActivityRunning(context, new String[]{LIVE_CAMERA_STREAM_ACTIVITY})
                || ActivityUtils.isActivityRunning(context, new String[]{VOICE_CHAT_ACTIVITY})) {
            return;
        }
        try {

            String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
            JSONObject jsonObject = new JSONObject(json);
            // A type that is missing or set to JSON null opens the main screen instead of failing
            // in getString.
            if (jsonObject.isNull("type")) {
                Logger.warn(LOG_TAG, "NOTIFICATION_TYPE_ else ---------- ");
                CalMainActivity.start(context);
                return;
            }
            String type = jsonObject.getString("type");

            // Type 1 requires rid through getString, so a payload without it ends in the caught
            // exception. videoPlayUrl falls back to an empty string through optString.
            if ("1".equals(type)) {
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("rid", jsonObject.getString("rid"));
                paramMap.put("videoPlayUrl", jsonObject.optString("videoPlayUrl"));
                if (jsonObject.optBoolean("private")) {
                    ActivityRouter.openLiveRoom(context, paramMap);
                } else {
                    ActivityRouter.openLiveRoom(context, paramMap);
                }
            } else if ("2".equals(type)) {
                Intent intent2 = new Intent();
                intent2.setClass(context, WebViewActivity.class);
                // NEW_TASK is required because the context here belongs to a broadcast receiver,
                // not an activity. SINGLE_TOP reuses the web view if it is already on top.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // Every value uses optString, so absent fields become empty strings instead of
                // stopping the launch. The map is passed as a Serializable HashMap under the
                // webinfo key.
                Map<String, String> webMap = new HashMap<>();
                webMap.put("url", jsonObject.optString("url"));
                webMap.put("title", jsonObject.optString("title"));
                webMap.put(ShareDialogActivity.SHARE_TITLE, jsonObject.optString(ShareDialogActivity.SHARE_TITLE));
                webMap.put(ShareDialogActivity.SHARE_URL, jsonObject.optString(ShareDialogActivity.SHARE_URL));
                webMap.put(ShareDialogActivity.SHARE_CONTENT, jsonObject.optString(ShareDialogActivity.SHARE_CONTENT));
                webMap.put(ShareDialogActivity.SHARE_PIC, jsonObject.optString(ShareDialogActivity.SHARE_PIC));
                intent2.putExtra("webinfo", (Serializable) webMap);
                context.startActivity(intent2);
            } else if ("3".equals(type)) {
                // 进入帖子详情
                Intent intent2 = new Intent();
                intent2.setClass(context, GroupPostDetailActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Map<String, String> subjectMap = new HashMap<>();
                // postId is mandatory: without it getString throws and no activity starts.
                subjectMap.put("id", jsonObject.getString("postId"));
                intent2.putExtra("subjectInfo", (Serializable) subjectMap);
                context.startActivity(intent2);
            } else if ("4".equals(type)) {
                Intent intent2 = new Intent();
                intent2.setClass(context, MeMessageActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent2);
            } else if ("100".equals(type)) {
                String chatId = jsonObject.getString("chatId");
                voiceChatHelper.openChat(context, chatId);
            } else if ("6".equals(type)) {      //  推送打开聊天
                Logger.warn(LOG_TAG, "NOTIFICATION_TYPE_CHAT_MSG ---------- ");
                // 3: 消息页
                CalMainActivity.startWithTab(context, 3);
                return;
            } else {
                // Any type not matched above, for example 5, lands on the main screen.
                Logger.warn(LOG_TAG, "NOTIFICATION_TYPE_ else ---------- ");
                CalMainActivity.start(context);
                return;
            }
        } catch (JSONException e) {
            // A malformed payload, or one missing a mandatory key, only prints the stack trace and
            // opens nothing.
            e.printStackTrace();
        }
    }

    /**
     * 显示消息
     */
    private void showMessageNotification(Context context, Bundle bundle) {
        // EXTRA_MESSAGE must hold a JSON object with a msg field; otherwise the catch below skips
        // the notification.
        String messageJson = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        try {
            JSONObject messageObj = new JSONObject(messageJson);
            String message = messageObj.getString("msg");
            // The title is always the app name and sound is always requested, so the five-second
            // rule in showNotification is the only thing that turns vibration off.
            showNotification(context, FeizaoApp.appContext.getResources().getString(R.string.app_name), message, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // The notification id and the connection flag are read with their typed getters so their
        // values appear in the log. Every other key goes through getString, which returns null for
        // values that are not strings.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 全局推送
     */
    private void showNotification(Context context, String title, String content, boolean sound) {
        // 5秒内频繁弹出时不振动
        if (System.currentTimeMillis() - lastNotifyTime < 5000) {
            // For example, with lastNotifyTime at 10,000 ms, a call at 13,000 ms gives a
            // difference of 3,000, which is below 5,000, so vibration is off, while a call at
            // 16,000 gives 6,000 and keeps it. The first call compares against zero and always
            // keeps vibration.
            sound = false;
        }

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // Tapping the notification opens the main activity through a PendingIntent with request
        // code 0 and no flags.
        builder
                .setSmallIcon(R.drawable.icon_logo)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, CalMainActivity.class), 0));

        Notification notification;
        // getNotification finishes the builder on versions before Jelly Bean, and build() replaces
        // it from that level on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.getNotification();
        } else {
            notification = builder.build();
        }

        notification.flags |= Notification.FLAG_ONGOING_EVENT;  // 存在通知
        notification.flags |= Notification.FLAG_NO_CLEAR;       // 不可清除
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;    // 呼吸灯，如果硬件设备不支持，会自动忽略该功能。
        // defaults is set to exactly DEFAULT_VIBRATE or to nothing, so no default sound or light
        // pattern is added in either case.
        notification.defaults = sound ? Notification.DEFAULT_VIBRATE : 0;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;    // 点击自动取消

        // The fixed id 0 means each new message replaces the previous notification instead of
        // stacking.
        notificationManager.notify(0, notification);
        // Updated after every post, whether or not it vibrated, so a steady stream of messages
        // less than five seconds apart keeps vibration off after the first one.
        lastNotifyTime = System.currentTimeMillis();
    }
}
