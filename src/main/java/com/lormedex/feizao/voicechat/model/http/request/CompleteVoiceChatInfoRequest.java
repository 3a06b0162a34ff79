/*
 * Request that completes the voice-chat profile, holding sex and birthday as strings that Gson
 * names "sex" and "birthday".
 */
package com.lormedex.feizao.voicechat.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 完善语音连麦资料.
 */
public class CompleteVoiceChatInfoRequest extends NetworkRequest {

    /** "1" male, "2" female; left out when null. */
    @SerializedName("sex")
    public String sex;

    @SerializedName("birthday")
    public String birthday;
}
