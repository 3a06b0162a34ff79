package com.lormedex.feizao.voicechat.model.http;

import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.voicechat.model.LockedUserInfo;

/**
 * The reply of /chat/unlock on the callback path.
 */
public class GetLockedUserInfo extends HttpResult {

    public LockedUserInfo data;
}
