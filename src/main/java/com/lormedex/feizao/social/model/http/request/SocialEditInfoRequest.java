/*
 * Carries the profile basics for the social edit screen.
 */
package com.lormedex.feizao.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import java.io.File;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 修改资料: sex, birthday and the avatar file.
 */
public class SocialEditInfoRequest extends NetworkRequest {

    @SerializedName("sex")
    public String sex;
    @SerializedName("birthday")
    public String birthday;
    /**
     * Serialized under head_pic, with an underscore, while ModifyUserInfoRequest uses headPic.
     */
    @SerializedName("head_pic")
    public File headPic;
}
