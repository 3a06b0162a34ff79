package com.lormedex.feizao.voicechat.model.http;

import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.voicechat.model.VoiceChatRecord;

import java.util.List;

/**
 * The reply of /chat/chatRecord on the callback path.
 */
public class GetVoiceChatRecords extends HttpResult {

    public List<VoiceChatRecord> data;
}
