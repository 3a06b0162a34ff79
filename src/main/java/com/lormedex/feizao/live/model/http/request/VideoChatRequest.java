/*
 * Request extending NetworkRequest with four string fields; chatType and type are strings here,
 * not ints.
 */
package com.lormedex.feizao.live.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

public class VideoChatRequest extends NetworkRequest {
    @SerializedName("uid")
    public String uid;

    @SerializedName("rid")
    public String rid;

    @SerializedName("chatType")
    public String chatType;

    @SerializedName("type")
    public String type;
}
