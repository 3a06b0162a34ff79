/*
 * Sends a pair of coordinates under short keys.
 */
package com.lormedex.feizao.user.api.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 上报位置 (also the rank data request).
 */
public class LocationRequest extends NetworkRequest {

    /**
     * Gson writes longitude as lng and latitude as lat; unset values stay 0.0.
     */
    @SerializedName("lng")
    public double longitude;

    @SerializedName("lat")
    public double latitude;
}
