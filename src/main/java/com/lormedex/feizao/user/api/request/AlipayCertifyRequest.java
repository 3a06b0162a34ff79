/*
 * Carries one id string, which Gson writes under the key id.
 */
package com.lormedex.feizao.user.api.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 支付宝认证.
 */
public class AlipayCertifyRequest extends NetworkRequest {

    @SerializedName("id")
    public String id;
}
