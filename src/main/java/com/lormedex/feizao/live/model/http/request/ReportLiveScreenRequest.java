/*
 * Adds rid and the screen width and height to a NetworkRequest, each under a key equal to its
 * field name.
 */
package com.lormedex.feizao.live.model.http.request;

import com.google.gson.annotations.SerializedName;
import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 上报直播屏幕宽高。
 */
public class ReportLiveScreenRequest extends NetworkRequest {

    @SerializedName("rid")
    public String rid;
    @SerializedName("screenWidth")
    public int screenWidth;
    @SerializedName("screenHeight")
    public int screenHeight;
}
