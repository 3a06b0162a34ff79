/*
 * A profile-edit request. Nickname, sex, birthday and description go out under the keys in their
 * annotations.
 */
package com.lormedex.feizao.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import java.io.File;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 修改用户资料; a new avatar goes as a file part.
 */
public class ModifyUserInfoRequest extends NetworkRequest {

    @SerializedName("nickname")
    public String nickname;

    /**
     * Sex is an int here, unlike the String sex field in SocialEditInfoRequest.
     */
    @SerializedName("sex")
    public int sex;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("desc")
    public String desc;

    @SerializedName("headPic")
    public File headPic;
}
