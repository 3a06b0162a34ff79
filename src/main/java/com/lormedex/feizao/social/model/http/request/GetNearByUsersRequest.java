/*
 * Request carrying the caller's coordinates, named lng and lat for Gson; both are 0.0 unless set.
 */
package com.lormedex.feizao.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 查询 附近的人
 */

public class GetNearByUsersRequest extends BaseRequest {

    @SerializedName("lng")
    public double longitude;
    @SerializedName("lat")
    public double latitude;
}
