package com.lormedex.feizao.voicechat.model.http;

import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.voicechat.model.InviteChatInfo;

/**
 * The reply of /chat/inviteChat on the callback path.
 */
public class GetInviteChatInfo extends HttpResult {

    public InviteChatInfo data;
}
