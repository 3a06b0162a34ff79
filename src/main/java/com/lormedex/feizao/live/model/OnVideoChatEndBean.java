/*
 * Data holder for a video chat end message; the mid and uid keys fill mId and uId, and the other
 * fields keep their names.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * Socket 下发的视频聊天消息
 */
public class OnVideoChatEndBean {
    public String endType;
    /** 下发之前的vt = videochatend唯一性标示 */
    @SerializedName("mid")
    public String mId;
    @SerializedName("uid")
    public String uId;
    public String pushUrl;
    public String pullUrl;

    public String msg;

}
