package com.lormedex.feizao.voicechat.model;

import java.io.Serializable;

/**
 * 连接匹配成功 (the data of the push socket's onChatMatch).
 */
public class OnChatMatchBean implements Serializable {

    /** The matched chat. */
    public String chatId;
}
