package com.lormedex.feizao.voicechat.model;

/**
 * 一条聊天记录 (an item of /chat/chatRecord).
 */
public class VoiceChatRecord {
}
