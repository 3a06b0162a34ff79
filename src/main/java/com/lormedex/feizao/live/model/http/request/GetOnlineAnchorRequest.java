/*
 * Request extending BaseRequest rather than NetworkRequest; the field key is sent under the name
 * search.
 */
package com.lormedex.feizao.live.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.BaseRequest;

public class GetOnlineAnchorRequest extends BaseRequest {
    @SerializedName("search")
    public String key;
}
