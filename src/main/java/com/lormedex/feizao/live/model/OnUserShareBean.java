/*
 * Maps a room share, reading the keys uid and nickname into uId and nickName.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 用户分享房间。
 */
public class OnUserShareBean {
    @SerializedName("uid")
    public String uId;
    @SerializedName("nickname")
    public String nickName;
}
