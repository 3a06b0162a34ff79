package com.lormedex.feizao.voicechat.model;

/**
 * 解锁语音通话的结果 (the data of /chat/unlock).
 */
public class LockedUserInfo {
}
