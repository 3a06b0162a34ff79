package com.lormedex.feizao.voicechat.model;

/**
 * 语音聊天配置 (the data of the voice-chat config call).
 */
public class VoiceChatConfig {
}
