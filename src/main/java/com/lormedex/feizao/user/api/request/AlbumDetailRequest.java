/*
 * Carries one album id, which Gson writes under the key albumId.
 */
package com.lormedex.feizao.user.api.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 相册详情.
 */
public class AlbumDetailRequest extends NetworkRequest {

    @SerializedName("albumId")
    public String albumId;
}
