/*
 * Request that switches voice chat, carrying its type code as an int under the key "type".
 */
package com.lormedex.feizao.voicechat.model.http.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 语音聊天开关/状态: type 1 on, 2 off.
 */
public class VoiceChatOperateRequest extends NetworkRequest {

    @SerializedName("type")
    public int type;
}
