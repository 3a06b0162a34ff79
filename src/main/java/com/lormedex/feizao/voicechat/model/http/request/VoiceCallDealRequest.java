package com.lormedex.feizao.voicechat.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * One call of a chat (unlock, deal, hang up, query).
 */
public class VoiceCallDealRequest extends NetworkRequest {

    @SerializedName("chatId")
    public String chatId;

    /** Only dealChat sets it. */
    @SerializedName("type")
    public String type;
}
