package com.lormedex.feizao.voicechat.model;

/**
 * 匹配成功，开始聊天 (the data of the push socket's onChatBegin).
 */
public class OnChatBeginBean {
}
