/*
 * Four string fields, each null until set, serialized by Gson as type, content, phone and
 * imagePath. Here type is a string, not an int.
 */
package com.lormedex.feizao.user.api.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 意见反馈.
 */
public class SubmitFeedbackRequest extends NetworkRequest {

    @SerializedName("type")
    public String type;

    @SerializedName("content")
    public String content;

    @SerializedName("phone")
    public String phone;

    @SerializedName("imagePath")
    public String imagePath;
}
