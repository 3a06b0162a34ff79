package com.lormedex.feizao.social.model;

/**
 * 私信权限: whether the user may open a private chat.
 */
public class ChatResult {

    public boolean canChat;
}
