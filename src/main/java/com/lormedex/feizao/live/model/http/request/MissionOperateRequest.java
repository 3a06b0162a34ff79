/*
 * Request extending NetworkRequest that maps its camel-cased fields to the snake_case keys
 * mission_id, gift_id and gift_num, plus name.
 */
package com.lormedex.feizao.live.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

public class MissionOperateRequest extends NetworkRequest {
    @SerializedName("mission_id")
    public int missionId;
    @SerializedName("gift_id")
    public int giftId;
    @SerializedName("gift_num")
    public int giftNum;
    @SerializedName("name")
    public String name;
}
