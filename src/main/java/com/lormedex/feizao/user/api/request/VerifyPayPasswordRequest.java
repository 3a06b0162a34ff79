/*
 * Holds the pay password to verify; Gson names its field "password" when serialising the request.
 */
package com.lormedex.feizao.user.api.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 验证支付密码.
 */
public class VerifyPayPasswordRequest extends NetworkRequest {

    @SerializedName("password")
    public String password;
}
