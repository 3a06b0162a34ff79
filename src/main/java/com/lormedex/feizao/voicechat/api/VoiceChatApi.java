/*
 * Exposes each voice-chat server endpoint as an RxJava Observable. Every method follows the same
 * chain: fromCallable builds a request object, flatMap hands it to the NetworkClient singleton, a
 * response transformer chosen by payload shape (single object, list, or bare ResponseData)
 * converts the result, SchedulerTransformer is composed in, and a UrlLoggingObserver given the
 * same path used to build the URL watches every event through doOnEach. Because the request is
 * built inside fromCallable, nothing is constructed until subscription, and each new subscription
 * builds a fresh request. The class keeps no fields, so its methods can be called in any order.
 */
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

import io.reactivex.Observable;
import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;
import tv.guojiang.core.network.request.BaseRequest;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.network.response.ListResponseTransformer;
import tv.guojiang.core.network.response.ResponseTransformer;
import tv.guojiang.core.network.response.ResponseData;
import tv.guojiang.core.rx.SchedulerTransformer;

/**
 * Each method returns a new Observable. Errors from the network call or the transformers are not
 * caught here, so they reach the subscriber through the chain.
 */
public class VoiceChatApi {

    // 获取语音聊天配置
    public Observable<VoiceChatConfig> getVoiceChatConfig() {
        // NetUrls.buildUrl runs at subscription time, not when getVoiceChatConfig is called. The
        // cast in map holds because ObjectResponseTransformer is built with VoiceChatConfig.class.
        return Observable.fromCallable(() -> {
            NetworkRequest req = new NetworkRequest();
            req.url = NetUrls.buildUrl(NetUrls.VOICE_CHAT_CONFIG);
            return req;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(VoiceChatConfig.class))
                .map(r -> (VoiceChatConfig) r.data)
                .compose(new SchedulerTransformer<VoiceChatConfig>())
                .doOnEach(new UrlLoggingObserver<>(NetUrls.VOICE_CHAT_CONFIG));
    }

    // 获取推荐用户
    public Observable<List<VoiceChatUser>> getRecommendUsers(int page, int pageSize) {
        // BaseRequest carries paging in pager and pagerSize. page and pageSize are copied
        // unchanged, with no check for zero or negative values.
        return Observable.fromCallable(() -> {
            BaseRequest req = new BaseRequest();
            req.url = NetUrls.buildUrl(NetUrls.RECOMMEND_VOICE_CHAT_USERS);
            req.pager = page;
            req.pagerSize = pageSize;
            return req;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ListResponseTransformer<>(VoiceChatUser.class))
                .map(r -> r.data)
                .compose(new SchedulerTransformer<List<VoiceChatUser>>())
                .doOnEach(new UrlLoggingObserver<>(NetUrls.RECOMMEND_VOICE_CHAT_USERS));
    }

    // 调用推荐接口
    public Observable<ResponseData> getRecommend() {
        // ResponseTransformer returns plain ResponseData with no typed payload. The literal path
        // appears twice, and both copies must change together.
        return Observable.fromCallable(() -> {
            NetworkRequest req = new NetworkRequest();
            req.url = NetUrls.buildUrl("/chat/recommend");
            return req;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver<>("/chat/recommend"));
    }

    // 设置语音聊天开关
    public Observable<ResponseData> setVoiceChatEnabled(boolean enabled) {
        return Observable.fromCallable(() -> {
            VoiceChatOperateRequest req = new VoiceChatOperateRequest();
            req.url = NetUrls.buildUrl(NetUrls.VOICE_CHAT_SWITCH);
            // Sends to VOICE_CHAT_SWITCH. type is 1 when enabled and 2 otherwise, and no other
            // value is ever produced.
            req.type = enabled ? 1 : 2;
            return req;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver<>(NetUrls.VOICE_CHAT_SWITCH));
    }

    // 设置语音聊天状态
    public Observable<ResponseData> setVoiceChatAvailable(boolean available) {
        return Observable.fromCallable(() -> {
            VoiceChatOperateRequest req = new VoiceChatOperateRequest();
            // This is the same VoiceChatOperateRequest class that setVoiceChatEnabled uses, so
            // only the URL constant tells the server which setting the type value applies to.
            req.url = NetUrls.buildUrl(NetUrls.VOICE_CHAT_STATE);
            // Uses the same 1/2 encoding as setVoiceChatEnabled but sends to VOICE_CHAT_STATE.
            req.type = available ? 1 : 2;
            return req;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver<>(NetUrls.VOICE_CHAT_STATE));
    }

    // 获取聊天记录
    public Observable<List<VoiceChatRecord>> getChatRecords(int page, int pageSize) {
        // Record paging uses the same pager/pagerSize fields as getRecommendUsers, but the path is
        // a literal repeated in the logging observer below, so both copies must change together.
        return Observable.fromCallable(() -> {
            BaseRequest req = new BaseRequest();
            req.url = NetUrls.buildUrl("/chat/chatRecord");
            req.pager = page;
            req.pagerSize = pageSize;
            return req;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ListResponseTransformer<>(VoiceChatRecord.class))
                .map(r -> r.data)
                .compose(new SchedulerTransformer<List<VoiceChatRecord>>())
                .doOnEach(new UrlLoggingObserver<>("/chat/chatRecord"));
    }

    // 完善语音连麦资料
    public Observable<ResponseData> completeVoiceChatInfo(boolean updateSex, boolean isMale, String birthday) {
        return Observable.fromCallable(() -> {
            CompleteVoiceChatInfoRequest req = new CompleteVoiceChatInfoRequest();
            req.url = NetUrls.buildUrl(NetUrls.COMPLETE_VOICE_CHAT_INFO);
            // sex is assigned only when updateSex is true, as "1" for male and "2" otherwise. For
            // example, updateSex=true with isMale=false yields "2", while updateSex=false leaves
            // sex unassigned whatever isMale is.
            if (updateSex) {
                req.sex = isMale ? "1" : "2";
            }
            // birthday is assigned unconditionally, so a null argument is passed on as null.
            req.birthday = birthday;
            return req;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver<>(NetUrls.COMPLETE_VOICE_CHAT_INFO));
    }

    // 发起语音通话
    public Observable<InviteChatInfo> inviteChat(String toUid) {
        // The cast to InviteChatInfo only holds because ObjectResponseTransformer is built with
        // InviteChatInfo.class.
        return Observable.fromCallable(() -> {
            VoiceCallRequest req = new VoiceCallRequest();
            req.url = NetUrls.buildUrl("/chat/inviteChat");
            // toUid is passed exactly as given, with no check on its value.
            req.toUid = toUid;
            return req;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(InviteChatInfo.class))
                .map(r -> (InviteChatInfo) r.data)
                .compose(new SchedulerTransformer<InviteChatInfo>())
                .doOnEach(new UrlLoggingObserver<>("/chat/inviteChat"));
    }

    // 解锁语音通话
    public Observable<LockedUserInfo> unlockChat(String chatId) {
        // VoiceCallDealRequest is shared with dealChat, hangUp and getChatInfo. Here only chatId
        // is set, and the payload is cast to LockedUserInfo, matching the class given to the
        // transformer.
        return Observable.fromCallable(() -> {
            VoiceCallDealRequest req = new VoiceCallDealRequest();
            req.url = NetUrls.buildUrl("/chat/unlock");
            req.chatId = chatId;
            return req;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(LockedUserInfo.class))
                .map(r -> (LockedUserInfo) r.data)
                .compose(new SchedulerTransformer<LockedUserInfo>())
                .doOnEach(new UrlLoggingObserver<>("/chat/unlock"));
    }

    // 语音通话处理
    public Observable<ResponseData> dealChat(String chatId, int type) {
        return Observable.fromCallable(() -> {
            VoiceCallDealRequest req = new VoiceCallDealRequest();
            req.url = NetUrls.buildUrl("/chat/dealChat");
            req.chatId = chatId;
            // The int type becomes its decimal string by concatenation, so 3 is sent as "3". There
            // is no range check, and any int is sent.
            req.type = "" + type;
            return req;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver<>("/chat/dealChat"));
    }

    // 挂断语音通话
    public Observable<ResponseData> hangUp(String chatId) {
        // Only chatId is set and type is left unassigned. The reply comes back as untyped
        // ResponseData.
        return Observable.fromCallable(() -> {
            VoiceCallDealRequest req = new VoiceCallDealRequest();
            req.url = NetUrls.buildUrl("/chat/hangUp");
            req.chatId = chatId;
            return req;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver<>("/chat/hangUp"));
    }

    // 通话信息查询
    public Observable<ChatInfo> getChatInfo(String chatId) {
        return Observable.fromCallable(() -> {
            VoiceCallDealRequest req = new VoiceCallDealRequest();
            // chatId selects the call to query. The payload cast to ChatInfo holds because
            // ObjectResponseTransformer is built with ChatInfo.class.
            req.url = NetUrls.buildUrl("/chat/queryInfo");
            req.chatId = chatId;
            return req;
        }).flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(ChatInfo.class))
                .map(r -> (ChatInfo) r.data)
                .compose(new SchedulerTransformer<ChatInfo>())
                .doOnEach(new UrlLoggingObserver<>("/chat/queryInfo"));
    }
}
