/*
 * A request with only the ids field.
 */
package com.lormedex.feizao.common.http.request;

import com.google.gson.annotations.SerializedName;
import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 按 id 列表取用户信息的请求：ids 以逗号分隔。
 */
public class ListRequest extends NetworkRequest {

    /**
     * The annotation keeps the key "ids" even if the field is renamed.
     */
    @SerializedName("ids")
    public String ids;
}
