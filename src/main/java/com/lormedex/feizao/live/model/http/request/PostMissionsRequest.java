/*
 * Sends mission_id as a string, whereas MissionRequest sends it as an int.
 */
package com.lormedex.feizao.live.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

public class PostMissionsRequest extends NetworkRequest {
    @SerializedName("mission_id")
    public String missionId;
}
