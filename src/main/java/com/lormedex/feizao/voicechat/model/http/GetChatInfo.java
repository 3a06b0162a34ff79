package com.lormedex.feizao.voicechat.model.http;

import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.voicechat.model.ChatInfo;

/**
 * The reply of /chat/queryInfo on the callback path.
 */
public class GetChatInfo extends HttpResult {

    public ChatInfo data;
}
