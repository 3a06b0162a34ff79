/*
 * Request carrying one integer type, named type for Gson; it defaults to 0.
 */
package com.lormedex.feizao.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.BaseRequest;

public class GetUserTagsRequest extends BaseRequest {

    @SerializedName("type")
    public int type;
}
