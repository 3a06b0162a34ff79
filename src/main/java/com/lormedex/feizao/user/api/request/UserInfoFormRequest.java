/*
 * Eight string fields, each null until set, so one class can carry either profile edits or bank
 * details.
 */
package com.lormedex.feizao.user.api.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * The user info form: nickname, desc and birthday, or the bank fields.
 */
public class UserInfoFormRequest extends NetworkRequest {

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("desc")
    public String desc;

    @SerializedName("birthday")
    public String birthday;

    /**
     * The bank fields start here: realName, bankName, bankId, province and subBranch, each written
     * by Gson under its own field name.
     */
    @SerializedName("realName")
    public String realName;

    @SerializedName("bankName")
    public String bankName;

    @SerializedName("bankId")
    public String bankId;

    @SerializedName("province")
    public String province;

    @SerializedName("subBranch")
    public String subBranch;
}
