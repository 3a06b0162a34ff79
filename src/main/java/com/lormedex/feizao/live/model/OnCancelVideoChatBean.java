/*
 * Maps a cancelled video chat, reading the JSON key uid into uId.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 取消连麦。
 */
public class OnCancelVideoChatBean {
    @SerializedName("uid")
    public String uId;
}
