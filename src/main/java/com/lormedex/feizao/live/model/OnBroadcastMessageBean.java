/*
 * Maps a broadcast: the JSON key nickname fills nickName, and msg holds the text.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 全服广播。
 */
public class OnBroadcastMessageBean {
    @SerializedName("nickname")
    public String nickName;
    public String msg;
}
