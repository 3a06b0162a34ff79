/*
 * Data holder for a user rejecting video chat; the uid key fills uId.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 用户拒绝视频聊天
 */
public class OnUserRejectVideoChatBean {

    @SerializedName("uid")
    public String uId;
}
