/*
 * Handles a tap on a vendor push notification whose data URI holds a JSON string: it reports the
 * open to JPush, then opens a screen chosen by the "type" field of the nested extras JSON.
 * onCreate calls handlePushIntent, which parses, dispatches and then calls finish() whether or not
 * parsing succeeded, so the activity only passes control on. getPlatformName turns the numeric rom
 * type into a label, and the key constants at the end name the fields read from the outer JSON.
 */
package com.lormedex.feizao.live.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.activities.GroupPostDetailActivity;
import com.lormedex.feizao.activities.ShareDialogActivity;
import com.lormedex.feizao.activities.WebViewActivity;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.rongcloud.act.MeMessageActivity;
import com.lormedex.feizao.voicechat.helper.VoiceChatHelper2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为厂商通知的跳转
 */
public class HuaPushJumpActivity extends BaseFragmentActivity {
    private static final String TAG = "HuaPushJumpActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base class setup is done before the dispatch and
        // finish.
        handlePushIntent();
    }

    @Override
    protected int getLayoutRes() {
        // No layout is supplied, since the activity shows nothing of its own before closing.
        return 0;
    }

    @Override
    public void initWidgets() {

    }

    @Override
    protected void setEventsListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    private void handlePushIntent() {
        Logger.info(TAG,"用户点击打开了通知");
        // Without a data URI nothing is parsed and the method goes straight to finish().
        if(getIntent().getData()!=null){
            String msgContent = getIntent().getData().toString();
            Logger.debug(TAG,"msg content is " + msgContent);
            if(!TextUtils.isEmpty(msgContent)) {
                try {
                    // The whole URI string must be a JSON object; anything else throws
                    // JSONException, which is logged before the activity closes without
                    // navigating.
                    JSONObject extrasJson = new JSONObject(msgContent);
                    String msgId = extrasJson.optString(MSG_ID_KEY);
                    // optInt gives 0 when rom_type is missing, so the type then counts as 0, which
                    // getPlatformName labels "jpush".
                    byte romType = (byte) extrasJson.optInt(ROM_TYPE_KEY);
                    String title = extrasJson.optString(TITLE_KEY);
                    String content = extrasJson.optString(CONTENT_KEY);
                    String customExtras = extrasJson.optString(EXTRAS_KEY);


                    String platform = getPlatformName(romType);
                    String msg = "msgId:" + String.valueOf(msgId) + "\n"
                            + "title:" + String.valueOf(title) + "\n"
                            + "content:" + String.valueOf(content) + "\n"
                            + "extras:" + String.valueOf(customExtras) + "\n"
                            + "platform:" + platform;

                    // The open is reported before the extras are parsed, so it is counted even
                    // when the extras are malformed and no screen opens.
                    JPushInterface.reportNotificationOpened(HuaPushJumpActivity.this, msgId, romType);
                    // optString returns "" for a missing n_extras, and parsing "" throws, so a
                    // notification without extras opens nothing.
                    JSONObject customKey = new JSONObject(customExtras);
                    // A missing type becomes "", which matches none of the branches below, so
                    // nothing is started.
                    String type = customKey.optString("type", "");
                    if ("1".equals(type)) {
                        Map<String, String> roomInfo = new HashMap<>();
                        // getString throws when rid is absent, aborting the jump, while
                        // videoPlayUrl falls back to "".
                        roomInfo.put("rid", customKey.getString("rid"));
                        roomInfo.put("videoPlayUrl", customKey.optString("videoPlayUrl"));
                        if (customKey.optBoolean("private")) {
                            ActivityRouter.openLiveRoom(HuaPushJumpActivity.this, roomInfo);
                        } else {
                            ActivityRouter.openLiveRoom(HuaPushJumpActivity.this, roomInfo);
                        }
                    } else if ("2".equals(type)) {
                        Intent webIntent = new Intent();
                        webIntent.setClass(HuaPushJumpActivity.this, WebViewActivity.class);
                        // SINGLE_TOP lets an existing WebViewActivity at the top of the task
                        // receive the intent instead of a new copy being stacked.
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Map<String, String> webInfo = new HashMap<>();
                        webInfo.put("url", customKey.optString("url"));
                        webInfo.put("title", customKey.optString("title"));
                        webInfo.put(ShareDialogActivity.SHARE_TITLE, customKey.optString(ShareDialogActivity.SHARE_TITLE));
                        webInfo.put(ShareDialogActivity.SHARE_URL, customKey.optString(ShareDialogActivity.SHARE_URL));
                        webInfo.put(ShareDialogActivity.SHARE_CONTENT, customKey.optString(ShareDialogActivity.SHARE_CONTENT));
                        webInfo.put(ShareDialogActivity.SHARE_PIC_URL, customKey.optString(ShareDialogActivity.SHARE_PIC_URL));
                        // The map is sent under "webinfo"; any share field absent from the extras
                        // is stored as "".
                        webIntent.putExtra("webinfo", (Serializable) webInfo);
                        startActivity(webIntent);
                    } else if ("3".equals(type)) {
                        Intent webIntent = new Intent();
                        webIntent.setClass(HuaPushJumpActivity.this, GroupPostDetailActivity.class);
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Map<String, String> webInfo = new HashMap<>();
                        // postId is required, and it is renamed to "id" inside the map sent as
                        // "subjectInfo".
                        webInfo.put("id", customKey.getString("postId"));
                        webIntent.putExtra("subjectInfo", (Serializable) webInfo);
                        startActivity(webIntent);

                    } else if ("4".equals(type)) {
                        Intent webIntent = new Intent();
                        webIntent.setClass(HuaPushJumpActivity.this, MeMessageActivity.class);
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // This type opens the message screen with no extras.
                        startActivity(webIntent);
                    } else if ("100".equals(type)) {
                        //语音聊天
                        String chatId = customKey.getString("chatId");
                        // chatId is required, and a new helper is made for each tap.
                        VoiceChatHelper2 voiceChatHelper2 = new VoiceChatHelper2();
                        voiceChatHelper2.openChat(HuaPushJumpActivity.this, chatId);
                    }
                } catch (JSONException e) {
                    // Only a fixed message is logged, and the exception detail is dropped.
                    Logger.debug(TAG, "parse notification error");
                }

            }
        }
        // Runs after any dispatch or caught parse failure, so the activities already started stay
        // while this one leaves the back stack.
        finish();
    }

    /**
     * Codes outside the listed cases, such as 5, reach default and keep the initial "jpush".
     */
    private String getPlatformName(byte platform) {
        String name = "jpush";
        switch (platform) {
            case 0:
                name = "jpush";
                break;
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 8:
                name = "fcm";
                break;
            default:
        }
        return name;
    }
    /**
     * Field names read from the outer notification JSON.
     */
    private static final String MSG_ID_KEY = "msg_id";
    private static final String ROM_TYPE_KEY = "rom_type";
    private static final String TITLE_KEY = "n_title";
    private static final String CONTENT_KEY = "n_content";
    private static final String EXTRAS_KEY = "n_extras";
}
