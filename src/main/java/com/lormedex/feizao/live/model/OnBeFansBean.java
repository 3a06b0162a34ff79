/*
 * Maps a new-fan event, reading the keys uid and nickname into uId and nickName.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 用户成为主播的粉丝。
 */
public class OnBeFansBean {
    @SerializedName("uid")
    public String uId;
    @SerializedName("nickname")
    public String nickName;
}
