package com.lormedex.feizao.voicechat.model.http;

import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.voicechat.model.VoiceChatConfig;

/**
 * The reply of the voice-chat config call on the callback path.
 */
public class GetVoiceChatConfig extends HttpResult {

    public VoiceChatConfig data;
}
