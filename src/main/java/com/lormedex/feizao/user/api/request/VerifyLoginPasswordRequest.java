/*
 * Holds the old and new password strings plus the encrypted flag. The flag defaults to false, and
 * this class alters neither string.
 */
package com.lormedex.feizao.user.api.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 修改登录密码.
 */
public class VerifyLoginPasswordRequest extends NetworkRequest {

    @SerializedName("oldPassword")
    public String oldPassword;

    @SerializedName("newPassword")
    public String newPassword;

    @SerializedName("encrypted")
    public boolean encrypted;
}
