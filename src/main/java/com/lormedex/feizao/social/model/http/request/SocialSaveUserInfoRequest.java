/*
 * Each Java field goes out under a different wire key, as its annotation shows: bio as signature,
 * interestTags as interest, personalityTags as character and idealType as partner.
 */
package com.lormedex.feizao.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 编辑签名，标签和理想型 (the same fields as LegacySocialApi.editTags sends).
 */
public class SocialSaveUserInfoRequest extends NetworkRequest {

    @SerializedName("signature")
    public String bio;
    @SerializedName("interest")
    public String interestTags;
    @SerializedName("character")
    public String personalityTags;
    @SerializedName("partner")
    public String idealType;
}
