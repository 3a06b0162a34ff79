/*
 * Request extending NetworkRequest that sends the uid and mid values under the same key names.
 */
package com.lormedex.feizao.live.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 获取直播间用户信息
 */
public class GetRoomUserInfoRequest extends NetworkRequest {
    @SerializedName("uid")
    public String uid;

    @SerializedName("mid")
    public String mid;
}
