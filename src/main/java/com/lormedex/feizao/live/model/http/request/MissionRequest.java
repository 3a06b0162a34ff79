/*
 * Request extending NetworkRequest that sends the int missionId under the mission_id key.
 */
package com.lormedex.feizao.live.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 领取活动等request
 */
public class MissionRequest extends NetworkRequest {
    @SerializedName("mission_id")
    public int missionId;
}
