/*
 * Carries one field, serialized by Gson under the key tagType, that chooses which tag group the
 * server clears.
 */
package com.lormedex.feizao.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 删除所有标签: tagType "interest" or "character".
 */
public class DeleteAllTagsRequest extends NetworkRequest {

    @SerializedName("tagType")
    public String tagType;
}
