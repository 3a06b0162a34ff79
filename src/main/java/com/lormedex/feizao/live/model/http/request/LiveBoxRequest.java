/*
 * Request extending NetworkRequest that sends mid and boxId under the same key names.
 */
package com.lormedex.feizao.live.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 请求盒子信息
 */
public class LiveBoxRequest extends NetworkRequest {
    @SerializedName("mid")
    public String mid;

    @SerializedName("boxId")
    public String boxId;
}
