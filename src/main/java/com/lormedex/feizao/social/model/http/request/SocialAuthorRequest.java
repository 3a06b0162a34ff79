/*
 * Carries one int field, serialized under the key auth, that switches visitors' private-message
 * access.
 */
package com.lormedex.feizao.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 开启私信访客权限: auth 1 on, 0 off.
 */
public class SocialAuthorRequest extends NetworkRequest {

    @SerializedName("auth")
    public int auth;
}
