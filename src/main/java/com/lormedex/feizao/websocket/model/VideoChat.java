/*
 * Gson model whose uId and nickName come from keys "uid" and "nickname".
 */
package com.lormedex.feizao.websocket.model;

import com.google.gson.annotations.SerializedName;

/**
 * 连麦信息。
 */
public class VideoChat {
    @SerializedName("uid")
    public String uId;
    @SerializedName("nickname")
    public String nickName;
}
