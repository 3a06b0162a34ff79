/*
 * Request extending NetworkRequest that sends only rid under the same key name.
 */
package com.lormedex.feizao.live.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

public class RoomExtraRequest extends NetworkRequest {
    @SerializedName("rid")
    public String rid;
}
