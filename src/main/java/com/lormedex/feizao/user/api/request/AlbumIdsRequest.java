package com.lormedex.feizao.user.api.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 相册照片排序: ids as one JSON array text.
 */
public class AlbumIdsRequest extends NetworkRequest {

    @SerializedName("ids")
    public String ids;
}
