/*
 * Gson model holding the "uid" and "nickname" of the ongoing link.
 */
package com.lormedex.feizao.websocket.model;

import com.google.gson.annotations.SerializedName;

/**
 * 正在连麦。
 */
public class OnVideoChat {
    @SerializedName("uid")
    public String uId;
    @SerializedName("nickname")
    public String nickName;
}
