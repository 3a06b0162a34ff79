/*
 * Request extending NetworkRequest that sends id, type, rid, pkId and mid under their own names;
 * only type is an int, and the rest are strings.
 */
package com.lormedex.feizao.live.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 主播PK请求参数
 */
public class PKRequest extends NetworkRequest {
    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public int type;

    @SerializedName("rid")
    public String rid;
    @SerializedName("pkId")
    public String pkId;
    @SerializedName("mid")
    public String mid;
}
