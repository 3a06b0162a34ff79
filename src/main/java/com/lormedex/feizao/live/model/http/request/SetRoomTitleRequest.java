/*
 * Adds rid, title, location and tagIds to a NetworkRequest; tagIds is a single string rather than
 * a list.
 */
package com.lormedex.feizao.live.model.http.request;

import com.google.gson.annotations.SerializedName;
import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 设置直播间标题、位置和标签。
 */
public class SetRoomTitleRequest extends NetworkRequest {

    @SerializedName("rid")
    public String rid;
    @SerializedName("title")
    public String title;
    @SerializedName("location")
    public String location;
    @SerializedName("tagIds")
    public String tagIds;
}
