package com.lormedex.feizao.voicechat.model;

/**
 * 发起语音通话的结果 (the data of /chat/inviteChat).
 */
public class InviteChatInfo {
}
