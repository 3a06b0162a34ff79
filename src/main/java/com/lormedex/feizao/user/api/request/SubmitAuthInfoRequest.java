/*
 * Four form fields with the Gson keys password, name, idcard and type. The int type defaults to 0
 * when unset.
 */
package com.lormedex.feizao.user.api.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 提交认证信息.
 */
public class SubmitAuthInfoRequest extends NetworkRequest {

    @SerializedName("password")
    public String password;

    @SerializedName("name")
    public String name;

    @SerializedName("idcard")
    public String idcard;

    @SerializedName("type")
    public int type;
}
