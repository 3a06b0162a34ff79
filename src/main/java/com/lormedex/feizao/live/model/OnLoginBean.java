/*
 * Maps a user entering, reading the keys uid and nickname into uId and nickName.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 用户进入房间。
 */
public class OnLoginBean {
    @SerializedName("uid")
    public String uId;
    @SerializedName("nickname")
    public String nickName;
}
