/*
 * Maps a chat message; the JSON key fromNickname fills fromNickName, and other fields map by name.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 房间聊天消息。
 */
public class OnSendMsgBean {
    public String fromUid;
    @SerializedName("fromNickname")
    public String fromNickName;
    public String msg;
}
