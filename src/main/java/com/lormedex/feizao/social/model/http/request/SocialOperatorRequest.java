package com.lormedex.feizao.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * A social call about another user (greeting, chat check).
 */
public class SocialOperatorRequest extends NetworkRequest {

    @SerializedName("toUid")
    public String toUid;
}
