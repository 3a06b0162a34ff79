/*
 * Offers the same voice-chat endpoints as static calls that report back through a callback. Each
 * method builds an ApiRequest from a JsonResponseCallback and a URL from NetUrls.buildUrl. The
 * JsonResponseCallback wraps the caller's ResponseCallback together with the model class it is
 * given. The method then puts any form values into request.params as strings and passes the
 * request, with the Context, to sendRequest inherited from BaseApi. Results arrive only through
 * the callback, and nothing is returned. Parameter keys and the 1/2 encodings mirror the fields
 * set in VoiceChatApi.
 */
package com.lormedex.feizao.voicechat.api.callback;

import android.content.Context;

import cn.lormedex.feizao.framework.net.ApiRequest;
import cn.lormedex.feizao.framework.net.HttpRequest;
import cn.lormedex.feizao.framework.net.NetUrls;
import cn.lormedex.feizao.framework.net.impl.JsonResponseCallback;
import cn.lormedex.feizao.framework.net.impl.ResponseCallback;

import com.lormedex.feizao.common.http.BaseApi;
import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.voicechat.model.http.GetChatInfo;
import com.lormedex.feizao.voicechat.model.http.GetInviteChatInfo;
import com.lormedex.feizao.voicechat.model.http.GetLockedUserInfo;
import com.lormedex.feizao.voicechat.model.http.GetRecommendVoiceChatUsers;
import com.lormedex.feizao.voicechat.model.http.GetVoiceChatConfig;
import com.lormedex.feizao.voicechat.model.http.GetVoiceChatRecords;

public class VoiceChatRequests extends BaseApi {

    // 获取语音连麦配置
    @Deprecated
    public static void requestVoiceChatConfig(Context context, ResponseCallback callback) {
        // This method is marked deprecated. It sends no parameters and hands GetVoiceChatConfig as
        // the model class.
        ApiRequest request = new ApiRequest(new JsonResponseCallback<>(callback, GetVoiceChatConfig.class), NetUrls.buildUrl(NetUrls.VOICE_CHAT_CONFIG));
        sendRequest(context, request);
    }

    // 设置语音连麦开关
    public static void setVoiceChatEnabled(Context context, boolean enabled, ResponseCallback callback) {
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(callback, HttpResult.class), NetUrls.buildUrl(NetUrls.VOICE_CHAT_SWITCH));
        // "type" is "1" when enabled and "2" otherwise, the same encoding VoiceChatApi uses.
        request.params.put("type", enabled ? "1" : "2");
        sendRequest(context, request);
    }

    // 完善语音连麦资料
    public static void completeVoiceChatInfo(Context context, boolean updateSex, boolean isMale, String birthday, ResponseCallback callback) {
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(callback, HttpResult.class), NetUrls.buildUrl(NetUrls.COMPLETE_VOICE_CHAT_INFO));
        if (updateSex) {
            // No sex entry is put unless updateSex is true, so isMale is ignored when updateSex is
            // false.
            request.params.put("sex", isMale ? "1" : "2");
        }
        // birthday is always put, even when it is null.
        request.params.put("birthday", birthday);
        sendRequest(context, request);
    }

    // 设置语音连麦状态
    public static void setVoiceChatAvailable(Context context, boolean available, ResponseCallback callback) {
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(callback, HttpResult.class), NetUrls.buildUrl(NetUrls.VOICE_CHAT_STATE));
        // This uses the same "type" key and 1/2 encoding as setVoiceChatEnabled; only the URL
        // differs.
        request.params.put("type", available ? "1" : "2");
        sendRequest(context, request);
    }

    // 获取推荐用户
    public static void getRecommendUsers(Context context, int page, int pageSize, ResponseCallback callback) {
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(callback, GetRecommendVoiceChatUsers.class), NetUrls.buildUrl(NetUrls.RECOMMEND_VOICE_CHAT_USERS));
        // Paging goes out as "page" and "limit", with the ints turned into decimal strings. For
        // example, page 2 with pageSize 20 sends "2" and "20".
        request.params.put("page", "" + page);
        request.params.put("limit", "" + pageSize);
        sendRequest(context, request);
    }

    // 发起语音通话
    public static void inviteChat(Context context, String toUid, ResponseCallback callback) {
        // toUid is put as given, and the model class for the reply is GetInviteChatInfo.
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(callback, GetInviteChatInfo.class), NetUrls.buildUrl("/chat/inviteChat"));
        request.params.put("toUid", toUid);
        sendRequest(context, request);
    }

    // 获取聊天记录
    public static void getChatRecords(Context context, int page, int pageSize, ResponseCallback callback) {
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(callback, GetVoiceChatRecords.class), NetUrls.buildUrl("/chat/chatRecord"));
        request.params.put("page", "" + page);
        request.params.put("limit", "" + pageSize);
        sendRequest(context, request);
    }

    // 解锁语音通话
    public static void unlockChat(Context context, String chatId, ResponseCallback callback) {
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(callback, GetLockedUserInfo.class), NetUrls.buildUrl("/chat/unlock"));
        // unlockChat, dealChat, hangUp and getChatInfo all identify the call by the "chatId" key.
        request.params.put("chatId", chatId);
        sendRequest(context, request);
    }

    // 语音通话处理
    public static void dealChat(Context context, String chatId, int type, ResponseCallback callback) {
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(callback, HttpResult.class), NetUrls.buildUrl("/chat/dealChat"));
        request.params.put("chatId", chatId);
        // type is sent as its decimal string, with no range check.
        request.params.put("type", "" + type);
        sendRequest(context, request);
    }

    // 挂断语音通话
    public static void hangUp(Context context, String chatId, ResponseCallback callback) {
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(callback, HttpResult.class), NetUrls.buildUrl("/chat/hangUp"));
        // Only chatId is sent, and the result is parsed as a plain HttpResult.
        request.params.put("chatId", chatId);
        sendRequest(context, request);
    }

    // 通话信息查询
    public static void getChatInfo(Context context, String chatId, ResponseCallback callback) {
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(callback, GetChatInfo.class), NetUrls.buildUrl("/chat/queryInfo"));
        request.params.put("chatId", chatId);
        sendRequest(context, request);
    }


    // 调用推荐接口
    public static void getRecommend(Context context, ResponseCallback callback) {
        // No parameters are added, and the reply reaches the callback as a generic HttpResult.
        ApiRequest request = new ApiRequest(new JsonResponseCallback<>(callback, HttpResult.class), NetUrls.buildUrl("/chat/recommend"));
        sendRequest(context, request);
    }

}
