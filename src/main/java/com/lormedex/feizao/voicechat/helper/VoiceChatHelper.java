package com.lormedex.feizao.voicechat.helper;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.voicechat.activity.VoiceChatActivity;
import com.lormedex.feizao.voicechat.api.VoiceChatApi;

/**
 * Voice-chat steps that run without a screen, through VoiceChatApi.
 */
public class VoiceChatHelper {

    private static final String TAG = "VoiceChatHelper";

    private static final VoiceChatHelper INSTANCE = new VoiceChatHelper();

    private final VoiceChatApi api = new VoiceChatApi();

    public static VoiceChatHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A match came while no screen is shown: fetch the chat and open the voice-chat screen.
     */
    public void handleChatMatch(String chatId) {
        api.getChatInfo(chatId).subscribe(
                info -> VoiceChatActivity.start(FeizaoApp.appContext, VoiceChatActivity.TYPE_MATCH, info),
                e -> Logger.logError(TAG, "handleChatMatch " + chatId, e));
    }
}
