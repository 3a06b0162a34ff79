/*
 * Pairs a mobile number with its code, under the Gson keys mobile and code.
 */
package com.lormedex.feizao.user.api.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 绑定手机.
 */
public class BindMobileRequest extends NetworkRequest {

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("code")
    public String code;
}
