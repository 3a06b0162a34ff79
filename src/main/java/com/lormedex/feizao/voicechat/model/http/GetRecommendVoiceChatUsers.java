package com.lormedex.feizao.voicechat.model.http;

import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.voicechat.model.VoiceChatUser;

import java.util.List;

/**
 * The reply of the recommended voice-chat users on the callback path.
 */
public class GetRecommendVoiceChatUsers extends HttpResult {

    public List<VoiceChatUser> data;
}
