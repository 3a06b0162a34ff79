/*
 * Gson reads this message's "uid" and "nickname" keys into uId and nickName.
 */
package com.lormedex.feizao.websocket.model;

import com.google.gson.annotations.SerializedName;

/**
 * 主播邀请连麦。
 */
public class InviteVideoChat {
    @SerializedName("uid")
    public String uId;
    @SerializedName("nickname")
    public String nickName;
}
