/*
 * Carries one user id, which Gson writes under the key uid.
 */
package com.lormedex.feizao.user.api.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 相册列表.
 */
public class AlbumListRequest extends NetworkRequest {

    @SerializedName("uid")
    public String uid;
}
