package com.lormedex.feizao.voicechat.model;

/**
 * 拒绝加入私聊 (the data of the push socket's onChatRefuse).
 */
public class OnChatRefuseBean {
}
