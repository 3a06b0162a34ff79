/*
 * Exposes each social endpoint as a cold Observable built from one pipeline shape. fromCallable
 * creates the request object only on subscription, filling in the URL from NetUrls.buildUrl and
 * the call's arguments. flatMap with a NetworkClient-backed mapper then turns the request into the
 * raw response string. A ResponseTransformer, ObjectResponseTransformer or ListResponseTransformer
 * converts that string, and for the typed ones map keeps just the data field. In most methods
 * SchedulerTransformer then sets the threading, and the last step, doOnEach with a
 * UrlLoggingObserver for the same path, sees every emission, error and completion.
 * NetworkClient.getInstance() is read when each method builds its chain, not at subscription.
 */
package com.lormedex.feizao.social.api;

import cn.lormedex.feizao.framework.net.NetUrls;

import com.lormedex.feizao.common.http.UrlLoggingObserver;
import com.lormedex.feizao.library.util.StringUtils;
import com.lormedex.feizao.social.model.ChatResult;
import com.lormedex.feizao.social.model.IMMessageList;
import com.lormedex.feizao.social.model.NearbyUser;
import com.lormedex.feizao.social.model.RecommendUser;
import com.lormedex.feizao.social.model.SocialConfig;
import com.lormedex.feizao.social.model.SocialEditResult;
import com.lormedex.feizao.social.model.Tag;
import com.lormedex.feizao.social.model.http.request.DeleteAllTagsRequest;
import com.lormedex.feizao.social.model.http.request.GetNearByUsersRequest;
import com.lormedex.feizao.social.model.http.request.GetUserTagsRequest;
import com.lormedex.feizao.social.model.http.request.IMMessageUserInfoRequest;
import com.lormedex.feizao.social.model.http.request.SendPrivateMessage;
import com.lormedex.feizao.social.model.http.request.SocialAuthorRequest;
import com.lormedex.feizao.social.model.http.request.SocialEditInfoRequest;
import com.lormedex.feizao.social.model.http.request.SocialOperatorRequest;
import com.lormedex.feizao.social.model.http.request.SocialSaveUserInfoRequest;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;
import tv.guojiang.core.network.response.ListResponseTransformer;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.network.response.ResponseData;
import tv.guojiang.core.network.response.ResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;

/**
 * 社交
 * 1. 获取社交配置
 * 2. 获取附近的人
 * 3. 打招呼
 * 4. 获取私信权限
 * 5. 获取标签列表
 * 6. 编辑标签
 * 7. 删除所有标签
 * 8. 发送私信-访客请求
 * 9. 修改资料
 * 10. 开启私信访客权限
 * 11. 获取推荐用户列表
 * 12. 获取IM列表
 * 13. 获取IM用户信息
 */

public class SocialApi {

    /**
     * 1. 获取社交配置
     */
    public Observable<SocialConfig> getConfig() {
        // The path given to NetUrls.buildUrl is repeated in UrlLoggingObserver. Change both
        // together.
        return Observable.fromCallable(
                () -> {
                    // Building the request inside the callable means each subscription creates a
                    // fresh request, so a resubscribe or retry sends the call again; this endpoint
                    // needs only the URL.
                    NetworkRequest request = new NetworkRequest();
                    request.url = NetUrls.buildUrl("/social/getConfig");
                    return request;
                }
        )
                .flatMap(GetConfigMapper.create(NetworkClient.getInstance()))
                .compose(new ObjectResponseTransformer<>(SocialConfig.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/social/getConfig"));
    }

    /**
     * 2. 获取附近的人
     */
    public Observable<List<NearbyUser>> getNearbyUsers(int pager, int pagerSize, double latitude, double longitude) {
        return Observable.fromCallable(
                () -> {
                    // The page arguments go into pager and pagerSize and the coordinates into
                    // latitude and longitude; the list transformer is typed to NearbyUser, so
                    // subscribers get List<NearbyUser> without the response wrapper.
                    GetNearByUsersRequest request = new GetNearByUsersRequest();
                    request.url = NetUrls.buildUrl("/social/getUsersByLocation");
                    request.pager = pager;
                    request.pagerSize = pagerSize;
                    request.latitude = latitude;
                    request.longitude = longitude;
                    return request;
                })
                .flatMap(NearbyUsersMapper.create(NetworkClient.getInstance()))
                .compose(new ListResponseTransformer<>(NearbyUser.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/social/getUsersByLocation"));
    }

    /**
     * 3. 打招呼
     */
    public Observable<ResponseData> sendGreet(String uid) {
        return Observable.fromCallable(
                () -> {
                    // Greeting and canChat both send a SocialOperatorRequest with only toUid set,
                    // but to different paths. Greeting extracts no data field, so subscribers
                    // receive the full ResponseData rather than a payload.
                    SocialOperatorRequest request = new SocialOperatorRequest();
                    request.url = NetUrls.buildUrl("/iM/sendGreetMsg");
                    request.toUid = uid;
                    return request;
                })
                .flatMap(SendGreetMapper.create(NetworkClient.getInstance()))
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/iM/sendGreetMsg"));
    }

    /**
     * 4. 获取私信权限
     */
    public Observable<ChatResult> canChat(String uid) {
        // Typed calls like this one end with map(response -> response.data), so a subscriber sees
        // only the ChatResult payload. Any exception thrown while building, sending or converting
        // arrives as onError and also reaches the logger.
        return Observable.fromCallable(
                () -> {
                    // A null uid is assigned as a null toUid; nothing here drops it, unlike the
                    // legacy canChat.
                    SocialOperatorRequest request = new SocialOperatorRequest();
                    request.url = NetUrls.buildUrl("/social/canChat");
                    request.toUid = uid;
                    return request;
                })
                .flatMap(CanChatMapper.create(NetworkClient.getInstance()))
                .compose(new ObjectResponseTransformer<>(ChatResult.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/social/canChat"));
    }

    /**
     * 5. 获取标签列表
     */
    public Observable<List<Tag>> getTags(boolean isPersonality, int pager, int pagerSize) {
        return Observable.fromCallable(
                () -> {
                    GetUserTagsRequest request = new GetUserTagsRequest();
                    request.url = NetUrls.buildUrl("/social/taginfo");
                    // isPersonality true gives type 1 and false gives 0; for example,
                    // getTags(true, 1, 20) asks for type 1, pager 1 and pagerSize 20.
                    request.type = isPersonality ? 1 : 0;
                    request.pager = pager;
                    request.pagerSize = pagerSize;
                    return request;
                })
                .flatMap(TagInfoMapper.create(NetworkClient.getInstance()))
                .compose(new ListResponseTransformer<>(Tag.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/social/taginfo"));
    }

    /**
     * 6. 编辑签名，标签和理想型
     */
    public Observable<SocialEditResult> editTags(String signature, String hobby, String personality, String idealType) {
        return Observable.fromCallable(
                () -> {
                    // Arguments are renamed on the request: signature becomes bio, hobby becomes
                    // interestTags and personality becomes personalityTags. Null values are
                    // assigned as they are, and the edit result comes back as SocialEditResult.
                    SocialSaveUserInfoRequest request = new SocialSaveUserInfoRequest();
                    request.url = NetUrls.buildUrl("/social/edittag");
                    request.bio = signature;
                    request.interestTags = hobby;
                    request.personalityTags = personality;
                    request.idealType = idealType;
                    return request;
                })
                .flatMap(
                        EditTagMapper.create(NetworkClient.getInstance())
                )
                .compose(new ObjectResponseTransformer<>(SocialEditResult.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/social/edittag"));
    }

    /**
     * 7. 删除所有标签
     */
    public Observable<SocialEditResult> deleteAllTags(boolean isInterest) {
        return Observable.fromCallable(
                () -> {
                    DeleteAllTagsRequest request = new DeleteAllTagsRequest();
                    request.url = NetUrls.buildUrl("/social/deleteFullTag");
                    // true selects the interest tag group and false the character group, both
                    // given as strings rather than a numeric type.
                    request.tagType = isInterest ? "interest" : "character";
                    return request;
                })
                .flatMap(DeleteTagsMapper.create(NetworkClient.getInstance()))
                .compose(new ObjectResponseTransformer<>(SocialEditResult.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/social/deleteFullTag"));
    }

    /**
     * 8. 私信访客，发送图片
     *
     * @param filePath  文件路径
     */
    public Observable<ResponseData> sendPrivateMessage(String type, String toUid, String message, String filePath) {
        // This method takes a path string and builds the File inside the callable, so the File
        // object is created again on each subscription.
        return Observable.fromCallable(
                () -> {
                    SendPrivateMessage request = new SendPrivateMessage();
                    // The path comes from the NetUrls.SEND_PRIVATE_MESSAGE constant, and the
                    // logger reuses that constant, so both stay in step.
                    request.url = NetUrls.buildUrl(NetUrls.SEND_PRIVATE_MESSAGE);
                    request.type = type;
                    request.toUid = toUid;
                    request.message = message;
                    // A null filePath leaves pic null, so a text-only message sends no file; new
                    // File only wraps the path and does not check that the file exists or is
                    // readable.
                    request.pic = filePath == null ? null : new File(filePath);
                    return request;
                })
                .flatMap(PrivateMessageMapper.create(NetworkClient.getInstance()))
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.SEND_PRIVATE_MESSAGE));
    }

    /**
     * 9. 修改个人信息
     */
    public Observable<ResponseData> editInfo(String sex, String birthday, File headPic) {
        return Observable.fromCallable(
                () -> {
                    // Unlike LegacySocialApi.editInfo, headPic here is a File, and null fields are
                    // assigned rather than skipped; how they are serialized depends on
                    // SocialEditInfoRequest.
                    SocialEditInfoRequest request = new SocialEditInfoRequest();
                    request.url = NetUrls.buildUrl("/social/editinfo");
                    request.sex = sex;
                    request.birthday = birthday;
                    request.headPic = headPic;
                    return request;
                })
                .flatMap(EditInfoMapper.create(NetworkClient.getInstance()))
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/social/editinfo"));
    }

    /**
     * 10. 开启私信访客权限
     */
    public Observable<ResponseData> setAuth(boolean isAuth) {
        return Observable.fromCallable(
                () -> {
                    SocialAuthorRequest request = new SocialAuthorRequest();
                    request.url = NetUrls.buildUrl("/social/auth");
                    // isAuth maps to the int 1 or 0, the same encoding LegacySocialApi.setAuth
                    // sends as a string.
                    request.auth = isAuth ? 1 : 0;
                    return request;
                })
                .flatMap(AuthMapper.create(NetworkClient.getInstance()))
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/social/auth"));
    }

    /**
     * 11. 获取推荐用户列表
     */
    public Observable<List<RecommendUser>> getRecommendUsers() {
        return Observable.fromCallable(
                () -> {
                    // Recommended users come from /social/authinfo with no parameters, and the
                    // list transformer produces List<RecommendUser> from data.
                    NetworkRequest request = new NetworkRequest();
                    request.url = NetUrls.buildUrl("/social/authinfo");
                    return request;
                })
                .flatMap(AuthInfoMapper.create(NetworkClient.getInstance()))
                .compose(new ListResponseTransformer<>(RecommendUser.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/social/authinfo"));
    }

    /**
     * 12. 获取IM列表
     */
    public Observable<IMMessageList> getMessageList() {
        return Observable.fromCallable(
                () -> {
                    // The IM list path comes from NetUrls.IM_MESSAGE_LIST, and data is parsed into
                    // a single IMMessageList object rather than a list.
                    NetworkRequest request = new NetworkRequest();
                    request.url = NetUrls.buildUrl(NetUrls.IM_MESSAGE_LIST);
                    return request;
                })
                .flatMap(MessageListMapper.create(NetworkClient.getInstance()))
                .compose(new ObjectResponseTransformer<>(IMMessageList.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.IM_MESSAGE_LIST));
    }

    /**
     * 13. 获取IM用户信息
     */
    public Observable<Object> getMessageUserInfo(List<String> uids) {
        // Unlike the other methods, this chain has no SchedulerTransformer and places the Schedulers
        // step before the mapper. data stays untyped because it is parsed with Object.class.
        return Observable.fromCallable(
                () -> {
                    IMMessageUserInfoRequest request = new IMMessageUserInfoRequest();
                    request.url = NetUrls.buildUrl(NetUrls.IM_USER_INFO);
                    // StringUtils.listToString joins the uid list into one string for the uids
                    // field. Because observeOn follows fromCallable, this callable runs on the
                    // subscribing thread, while the mapper, parsing and logging run on the io
                    // scheduler, and subscribers are also notified there.
                    request.uids = StringUtils.listToString(uids);
                    return request;
                })
                .observeOn(
                        Schedulers.io()
                )
                .flatMap(MessageUserInfoMapper.create(NetworkClient.getInstance()))
                .compose(new ObjectResponseTransformer<>(Object.class))
                .map(response -> response.data)
                .doOnEach(new UrlLoggingObserver(NetUrls.IM_USER_INFO));
    }
}
