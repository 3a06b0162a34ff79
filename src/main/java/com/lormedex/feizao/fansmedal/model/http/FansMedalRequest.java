/*
 * FansMedalApi fills this in. SerializedName sets each field's wire name, and status is an
 * Integer, so a list request can leave it null.
 */
package com.lormedex.feizao.fansmedal.model.http;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 粉丝勋章请求：房间、勋章 id 和佩戴状态（1 佩戴，0 取下）。
 */
public class FansMedalRequest extends BaseRequest {

    @SerializedName("rid")
    public String rid;

    @SerializedName("mid")
    public String mid;

    @SerializedName("status")
    public Integer status;
}
