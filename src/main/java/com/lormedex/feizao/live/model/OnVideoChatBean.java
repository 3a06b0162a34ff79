/*
 * Data holder for a video chat message; the uid and nickname keys fill uId and nickName.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 视频聊天
 */
public class OnVideoChatBean {
    /**
     * 用户id
     */
    @SerializedName("uid")
    public String uId;
    @SerializedName("nickname")
    public String nickName;
    public String headPic;
    public int level;
    public int videoChatType;
}
