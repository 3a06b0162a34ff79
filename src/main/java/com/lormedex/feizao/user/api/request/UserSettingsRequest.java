/*
 * Names one setting and its new value, with modePassword as a third string. All three Gson keys
 * match the field names.
 */
package com.lormedex.feizao.user.api.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 用户设置.
 */
public class UserSettingsRequest extends NetworkRequest {

    @SerializedName("modeName")
    public String modeName;

    @SerializedName("modeValue")
    public String modeValue;

    @SerializedName("modePassword")
    public String modePassword;
}
