/*
 * A request with only a page number.
 */
package com.lormedex.feizao.common.http.request;

import com.google.gson.annotations.SerializedName;
import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 带页码的请求。
 */
public class PageRequest extends NetworkRequest {

    /**
     * An unset page is sent as 0.
     */
    @SerializedName("page")
    public int page;
}
