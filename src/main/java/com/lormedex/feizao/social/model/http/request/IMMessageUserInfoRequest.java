/*
 * Carries one field, serialized by Gson as uids, naming the users whose IM info is requested.
 */
package com.lormedex.feizao.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 获取IM用户信息: the uids joined by ",".
 */
public class IMMessageUserInfoRequest extends NetworkRequest {

    @SerializedName("uids")
    public String uids;
}
