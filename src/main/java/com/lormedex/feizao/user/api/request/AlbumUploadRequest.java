/*
 * Holds a single image File, tagged with the serialized name image.
 */
package com.lormedex.feizao.user.api.request;

import com.google.gson.annotations.SerializedName;

import java.io.File;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 上传相册照片 (multipart).
 */
public class AlbumUploadRequest extends NetworkRequest {

    @SerializedName("image")
    public File image;
}
