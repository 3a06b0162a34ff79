/*
 * Uses SubmitAuthInfoRequest's name, idcard and type keys without its password, and adds an image
 * File. type stays 0 unless set, and the strings and image stay null.
 */
package com.lormedex.feizao.user.api.request;

import com.google.gson.annotations.SerializedName;

import java.io.File;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 实名认证 with the ID photo (multipart).
 */
public class UploadCertificationRequest extends NetworkRequest {

    @SerializedName("name")
    public String name;

    @SerializedName("idcard")
    public String idcard;

    @SerializedName("type")
    public int type;

    @SerializedName("image")
    public File image;
}
