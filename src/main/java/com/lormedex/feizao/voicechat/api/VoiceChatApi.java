package com.lormedex.feizao.voicechat.api;

import cn.lormedex.feizao.framework.net.NetUrls;

import com.lormedex.feizao.common.http.UrlLoggingObserver;
import com.lormedex.feizao.voicechat.model.ChatInfo;
import com.lormedex.feizao.voicechat.model.InviteChatInfo;
import com.lormedex.feizao.voicechat.model.LockedUserInfo;
import com.lormedex.feizao.voicechat.model.VoiceChatConfig;
import com.lormedex.feizao.voicechat.model.VoiceChatRecord;
import com.lormedex.feizao.voicechat.model.VoiceChatUser;
import com.lormedex.feizao.voicechat.model.http.request.CompleteVoiceChatInfoRequest;
import com.lormedex.feizao.voicechat.model.http.request.VoiceCallDealRequest;
import com.lormedex.feizao.voicechat.model.http.request.VoiceCallRequest;
import com.lormedex.feizao.voicechat.model.http.request.VoiceChatOperateRequest;

import java.util.List;

import io.reactivex.z;
import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;
import tv.guojiang.core.network.request.PagerRequest;
import tv.guojiang.core.network.response.ObjectResponseMapper;
import tv.guojiang.core.network.response.ListResponseMapper;
import tv.guojiang.core.network.response.ResponseMapper;
import tv.guojiang.core.network.response.ResponseData;
import tv.guojiang.core.rx.ResultTransformer;

public class VoiceChatApi {

    // 获取语音聊天配置
    public z<VoiceChatConfig> getVoiceChatConfig() {
        // Each method builds its request inside the lambda given here, so a new request object is
        // made every time that lambda runs. The result then goes through NetworkClient, a response
        // mapper and a logging observer.
        return z.c(() -> {
            NetworkRequest req = new NetworkRequest();
            req.url = NetUrls.buildUrl(NetUrls.VOICE_CHAT_CONFIG);
            return req;
        }).j(NetworkClient.getInstance()::execute)
                .a(new ObjectResponseMapper<>(VoiceChatConfig.class))
                .p(r -> (VoiceChatConfig) r.data)
                .a(new ResultTransformer<VoiceChatConfig>())
                .c(new UrlLoggingObserver<>(NetUrls.VOICE_CHAT_CONFIG));
    }

    // 获取推荐用户
    public z<List<VoiceChatUser>> getRecommendUsers(int page, int pageSize) {
        // page and pageSize are copied into pager and pagerSize without any range check. The
        // callback version sends the same values as "page" and "limit".
        return z.c(() -> {
            PagerRequest req = new PagerRequest();
            req.url = NetUrls.buildUrl(NetUrls.RECOMMEND_VOICE_CHAT_USERS);
            req.pager = page;
            req.pagerSize = pageSize;
            return req;
        }).j(NetworkClient.getInstance()::execute)
                .a(new ListResponseMapper<>(VoiceChatUser.class))
                .p(r -> r.data)
                .a(new ResultTransformer<List<VoiceChatUser>>())
                .c(new UrlLoggingObserver<>(NetUrls.RECOMMEND_VOICE_CHAT_USERS));
    }

    // 调用推荐接口
    public z<ResponseData> getRecommend() {
        // ResponseMapper returns plain ResponseData with no typed payload. The literal path
        // appears twice, and both copies must change together.
        return z.c(() -> {
            NetworkRequest req = new NetworkRequest();
            req.url = NetUrls.buildUrl("/chat/recommend");
            return req;
        }).j(NetworkClient.getInstance()::execute)
                .a(new ResponseMapper())
                .a(new ResultTransformer<>())
                .c(new UrlLoggingObserver<>("/chat/recommend"));
    }

    // 设置语音聊天状态
    public z<ResponseData> setVoiceChatEnabled(boolean enabled) {
        return z.c(() -> {
            VoiceChatOperateRequest req = new VoiceChatOperateRequest();
            req.url = NetUrls.buildUrl(NetUrls.VOICE_CHAT_STATE);
            // Sends to VOICE_CHAT_STATE. type is 1 when enabled and 2 otherwise, and no other
            // value is ever produced.
            req.type = enabled ? 1 : 2;
            return req;
        }).j(NetworkClient.getInstance()::execute)
                .a(new ResponseMapper())
                .a(new ResultTransformer<>())
                .c(new UrlLoggingObserver<>(NetUrls.VOICE_CHAT_STATE));
    }

    // 设置语音聊天开关
    public z<ResponseData> setVoiceChatAvailable(boolean available) {
        return z.c(() -> {
            VoiceChatOperateRequest req = new VoiceChatOperateRequest();
            req.url = NetUrls.buildUrl(NetUrls.VOICE_CHAT_SWITCH);
            // Uses the same 1/2 encoding as setVoiceChatEnabled but sends to VOICE_CHAT_SWITCH.
            req.type = available ? 1 : 2;
            return req;
        }).j(NetworkClient.getInstance()::execute)
                .a(new ResponseMapper())
                .a(new ResultTransformer<>())
                .c(new UrlLoggingObserver<>(NetUrls.VOICE_CHAT_SWITCH));
    }

    // 获取聊天记录
    public z<List<VoiceChatRecord>> getChatRecords(int page, int pageSize) {
        return z.c(() -> {
            PagerRequest req = new PagerRequest();
            req.url = NetUrls.buildUrl("/chat/chatRecord");
            req.pager = page;
            req.pagerSize = pageSize;
            return req;
        }).j(NetworkClient.getInstance()::execute)
                .a(new ListResponseMapper<>(VoiceChatRecord.class))
                .p(r -> r.data)
                .a(new ResultTransformer<List<VoiceChatRecord>>())
                .c(new UrlLoggingObserver<>("/chat/chatRecord"));
    }

    // 完善语音连麦资料
    public z<ResponseData> completeVoiceChatInfo(boolean updateSex, boolean isMale, String birthday) {
        return z.c(() -> {
            CompleteVoiceChatInfoRequest req = new CompleteVoiceChatInfoRequest();
            req.url = NetUrls.buildUrl(NetUrls.COMPLETE_VOICE_CHAT_INFO);
            // sex is left unset unless updateSex is true, and in that case isMale is ignored. "1"
            // is sent for male and "2" otherwise.
            if (updateSex) {
                req.sex = isMale ? "1" : "2";
            }
            // birthday is assigned as given, including null or empty, and its format is not
            // checked here.
            req.birthday = birthday;
            return req;
        }).j(NetworkClient.getInstance()::execute)
                .a(new ResponseMapper())
                .a(new ResultTransformer<>())
                .c(new UrlLoggingObserver<>(NetUrls.COMPLETE_VOICE_CHAT_INFO));
    }

    // 发起语音通话
    public z<InviteChatInfo> inviteChat(String toUid) {
        // The cast to InviteChatInfo only holds because ObjectResponseMapper is built with
        // InviteChatInfo.class.
        return z.c(() -> {
            VoiceCallRequest req = new VoiceCallRequest();
            req.url = NetUrls.buildUrl("/chat/inviteChat");
            req.toUid = toUid;
            return req;
        }).j(NetworkClient.getInstance()::execute)
                .a(new ObjectResponseMapper<>(InviteChatInfo.class))
                .p(r -> (InviteChatInfo) r.data)
                .a(new ResultTransformer<InviteChatInfo>())
                .c(new UrlLoggingObserver<>("/chat/inviteChat"));
    }

    // 解锁语音通话
    public z<LockedUserInfo> unlockChat(String chatId) {
        return z.c(() -> {
            // unlockChat, dealChat, hangUp and getChatInfo share VoiceCallDealRequest, and of
            // these only dealChat sets type.
            VoiceCallDealRequest req = new VoiceCallDealRequest();
            req.url = NetUrls.buildUrl("/chat/unlock");
            req.chatId = chatId;
            return req;
        }).j(NetworkClient.getInstance()::execute)
                .a(new ObjectResponseMapper<>(LockedUserInfo.class))
                .p(r -> (LockedUserInfo) r.data)
                .a(new ResultTransformer<LockedUserInfo>())
                .c(new UrlLoggingObserver<>("/chat/unlock"));
    }

    // 语音通话处理
    public z<ResponseData> dealChat(String chatId, int type) {
        return z.c(() -> {
            VoiceCallDealRequest req = new VoiceCallDealRequest();
            req.url = NetUrls.buildUrl("/chat/dealChat");
            req.chatId = chatId;
            // type is sent as its decimal string, so 3 becomes "3". This class gives its values no
            // names.
            req.type = "" + type;
            return req;
        }).j(NetworkClient.getInstance()::execute)
                .a(new ResponseMapper())
                .a(new ResultTransformer<>())
                .c(new UrlLoggingObserver<>("/chat/dealChat"));
    }

    // 挂断语音通话
    public z<ResponseData> hangUp(String chatId) {
        return z.c(() -> {
            VoiceCallDealRequest req = new VoiceCallDealRequest();
            req.url = NetUrls.buildUrl("/chat/hangUp");
            req.chatId = chatId;
            return req;
        }).j(NetworkClient.getInstance()::execute)
                .a(new ResponseMapper())
                .a(new ResultTransformer<>())
                .c(new UrlLoggingObserver<>("/chat/hangUp"));
    }

    // 通话信息查询
    public z<ChatInfo> getChatInfo(String chatId) {
        return z.c(() -> {
            VoiceCallDealRequest req = new VoiceCallDealRequest();
            req.url = NetUrls.buildUrl("/chat/queryInfo");
            req.chatId = chatId;
            return req;
        }).j(NetworkClient.getInstance()::execute)
                .a(new ObjectResponseMapper<>(ChatInfo.class))
                .p(r -> (ChatInfo) r.data)
                .a(new ResultTransformer<ChatInfo>())
                .c(new UrlLoggingObserver<>("/chat/queryInfo"));
    }
}
