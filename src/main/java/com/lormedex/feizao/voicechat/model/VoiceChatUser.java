package com.lormedex.feizao.voicechat.model;

/**
 * 推荐的语音聊天用户 (an item of the recommended users).
 */
public class VoiceChatUser {
}
