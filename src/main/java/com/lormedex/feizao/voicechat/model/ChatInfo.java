package com.lormedex.feizao.voicechat.model;

import java.io.Serializable;

/**
 * 通话信息 (the data of /chat/queryInfo).
 */
public class ChatInfo implements Serializable {

    /** The chat, as its request and the push name it. */
    public String chatId;
}
