// Stand-in for Sobot's SobotApi: opens no chat (only logs the request) and has no unread messages.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

public class SobotApi {
    public static int getUnreadMsg(Context context) {
        return 0;
    }

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String content) {
    }

    public static void startSobotChat(Context context, Information info, boolean largeCustomer) {
        Log.i("SobotApi", "stand-in: chat not opened for " + info);
    }
}
