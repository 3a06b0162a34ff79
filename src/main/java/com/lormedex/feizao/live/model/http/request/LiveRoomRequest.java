/*
 * Adds the anchor's mid to a NetworkRequest, sent under the key mid.
 */
package com.lormedex.feizao.live.model.http.request;

import com.google.gson.annotations.SerializedName;
import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 按主播 mid 的直播间请求。
 */
public class LiveRoomRequest extends NetworkRequest {

    @SerializedName("mid")
    public String mid;
}
