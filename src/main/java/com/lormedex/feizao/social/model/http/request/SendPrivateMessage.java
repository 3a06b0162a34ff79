package com.lormedex.feizao.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import java.io.File;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 私信访客: a text message, or a picture file (sent as a multipart form).
 */
public class SendPrivateMessage extends NetworkRequest {

    @SerializedName("type")
    public String type;
    @SerializedName("toUid")
    public String toUid;
    @SerializedName("message")
    public String message;
    @SerializedName("pic")
    public File pic;
}
