package com.lormedex.feizao.live.model.http;

import com.google.gson.annotations.SerializedName;

/**
 * 公会红包CD
 */
public class RedPacketCD {
    /** CD倒计时：毫秒 */
    @SerializedName("cd")
    public Long cd;
    /** -1: 未加入公会； 0：开关关闭； 1：开启 */
    @SerializedName("display")
    public int display;
}
