/*
 * Request that starts a voice call to one user, whose id Gson names "toUid".
 */
package com.lormedex.feizao.voicechat.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 发起语音通话.
 */
public class VoiceCallRequest extends NetworkRequest {

    @SerializedName("toUid")
    public String toUid;
}
