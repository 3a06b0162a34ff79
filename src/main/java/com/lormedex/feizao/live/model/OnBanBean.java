/*
 * Maps a ban event; Gson reads operatorNickname and banNickname into fields ending in NickName,
 * and expires stays a string.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 禁言。
 */
public class OnBanBean {
    public String operatorUid;
    @SerializedName("operatorNickname")
    public String operatorNickName;
    public String banUid;
    @SerializedName("banNickname")
    public String banNickName;
    public String expires;
}
