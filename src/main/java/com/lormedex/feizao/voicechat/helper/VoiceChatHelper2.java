package com.lormedex.feizao.voicechat.helper;

import android.content.Context;

import cn.lormedex.feizao.framework.net.impl.ResponseCallback;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.voicechat.activity.VoiceChatActivity;
import com.lormedex.feizao.voicechat.api.callback.VoiceChatRequests;
import com.lormedex.feizao.voicechat.model.http.GetChatInfo;

/**
 * Voice-chat steps of the pushes, on the callback path (VoiceChatRequests).
 */
public class VoiceChatHelper2 {

    private static final String TAG = "VoiceChatHelper2";

    /**
     * A pushed voice-chat message: open its chat.
     */
    public void onChatMessageReceived(String chatId) {
        openChat(FeizaoApp.appContext, chatId);
    }

    /**
     * Fetches the chat and opens the voice-chat screen on it.
     */
    public void openChat(final Context context, final String chatId) {
        VoiceChatRequests.getChatInfo(context, chatId, new ResponseCallback<GetChatInfo>() {
            @Override
            public void onSuccess(GetChatInfo result) {
                VoiceChatActivity.start(context, VoiceChatActivity.TYPE_CHAT, result.data);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.warn(TAG, "openChat " + chatId + ": " + errno + " " + msg);
            }
        });
    }
}
