/*
 * Wraps the user, profile, album, payment-order and password endpoints as cold RxJava Observables,
 * with one public method per endpoint and every method built on the same chain. In each chain,
 * fromCallable builds a request object only when someone subscribes, and flatMap hands it to the
 * NetworkClient singleton. A response transformer then unwraps the reply into plain ResponseData,
 * one typed object or a typed list, after which SchedulerTransformer is composed and doOnEach
 * passes every notification to a UrlLoggingObserver tagged with the endpoint path. Nothing is sent
 * until a caller subscribes, and each new subscription builds and sends a fresh request. Two
 * person lookups also write the result to the local database, and the config lookup pushes its
 * result into the shared UserInfoConfig instance.
 */
package com.lormedex.feizao.user.api;

import android.net.Uri;

import cn.lormedex.feizao.framework.net.NetUrls;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.common.GsonHelper;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.http.UrlLoggingObserver;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.database.DatabaseHelper;
import com.lormedex.feizao.database.model.PersonInfo;
import com.lormedex.feizao.live.model.http.request.GetRoomUserInfoRequest;
import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.model.RankDataBean;
import com.lormedex.feizao.social.model.SocialEditResult;
import com.lormedex.feizao.social.model.http.Person;
import com.lormedex.feizao.social.model.http.request.ModifyUserInfoRequest;
import com.lormedex.feizao.user.api.request.AlbumDetailRequest;
import com.lormedex.feizao.user.api.request.AlbumIdsRequest;
import com.lormedex.feizao.user.api.request.AlbumListRequest;
import com.lormedex.feizao.user.api.request.AlbumUploadRequest;
import com.lormedex.feizao.user.api.request.AlipayCertifyRequest;
import com.lormedex.feizao.user.api.request.BindMobileRequest;
import com.lormedex.feizao.user.api.request.EncryptedPasswordRequest;
import com.lormedex.feizao.user.api.request.LocationRequest;
import com.lormedex.feizao.user.api.request.RechargeRecordRequest;
import com.lormedex.feizao.user.api.request.SubmitAuthInfoRequest;
import com.lormedex.feizao.user.api.request.SubmitFeedbackRequest;
import com.lormedex.feizao.user.api.request.UploadCertificationRequest;
import com.lormedex.feizao.user.api.request.UserInfoFormRequest;
import com.lormedex.feizao.user.api.request.UserSettingsRequest;
import com.lormedex.feizao.user.api.request.VerifyLoginPasswordRequest;
import com.lormedex.feizao.user.api.request.VerifyPayPasswordRequest;
import com.lormedex.feizao.user.model.AlipayCertifyResult;
import com.lormedex.feizao.user.model.AlipayData;
import com.lormedex.feizao.user.model.Mobile;
import com.lormedex.feizao.user.model.ModeratorBean;
import com.lormedex.feizao.user.model.QQPrepaidData;
import com.lormedex.feizao.user.model.UserBean;
import com.lormedex.feizao.user.model.WechatPrepaidData;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;
import tv.guojiang.core.network.response.ListResponseTransformer;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.network.response.ResponseData;
import tv.guojiang.core.network.response.ResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;
import tv.guojiang.core.util.ContextHolder;

/**
 * User related network requests.
 */
public class UserApi {

    /**
     * Returns the raw ResponseData envelope, so the caller gets no typed payload. lat and lng are
     * captured when this method runs, but the LocationRequest holding them exists only once
     * something subscribes. Both parameters are double, so a caller that passes them in the wrong
     * order swaps them without any compile error.
     */
    public Observable<ResponseData> reportLocation(final double lat, final double lng) {
        // NetworkClient.getInstance() in the method reference below is evaluated when this chain
        // is assembled, that is, during the call to this method and not at subscription. The same
        // holds for every method in the class.
        return Observable
                .fromCallable(new Callable<LocationRequest>() {
                    @Override
                    public LocationRequest call() throws Exception {
                        // Each coordinate is assigned to its own named field, so the order of
                        // these two assignments does not matter.
                        LocationRequest request = new LocationRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_REPORT_LOCATION);
                        request.longitude = lng;
                        request.latitude = lat;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_REPORT_LOCATION));
    }

    /**
     * Fetches the server's user-info configuration and returns it typed as UserInfoConfig. Each
     * emitted value is also pushed into the UserInfoConfig singleton before the subscriber's
     * onNext sees it, so the shared state updates even when the caller ignores the value.
     */
    public Observable<UserInfoConfig> getUserInfoConfig() {
        // The doOnNext that updates the singleton sits after SchedulerTransformer, unlike the
        // database writes in getPersonInfo and getRoomUserInfo, so it runs on whatever thread that
        // transformer delivers on. If the reply's data is not a UserInfoConfig, the cast in the
        // map step throws a ClassCastException that RxJava delivers as onError, and the singleton
        // is left unchanged.
        return Observable.fromCallable(new Callable<NetworkRequest>() {
            @Override
            public NetworkRequest call() throws Exception {
                NetworkRequest request = new NetworkRequest();
                request.url = NetUrls.buildUrl(NetUrls.URL_USER_INFO_CONFIG);
                return request;
            }
        })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(UserInfoConfig.class))
                .map(responseData -> (UserInfoConfig) responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnNext(info -> UserInfoConfig.getInstance().updateFromInfo(info))
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_USER_INFO_CONFIG));
    }

    /**
     * Looks up one user by uid and returns the Person. A PersonInfo row built from it is saved
     * through DatabaseHelper before the subscriber receives the value.
     */
    public Observable<Person> getPersonInfo(final String uid) {
        return Observable
                .fromCallable(new Callable<NetworkRequest>() {
                    @Override
                    public NetworkRequest call() throws Exception {
                        NetworkRequest request = new NetworkRequest();
                        // The uid is appended to the query unescaped. For example, uid "42" gives
                        // base + "?uid=42", and a null uid becomes the text "null" through Java
                        // string concatenation.
                        request.url = NetUrls.buildUrl(NetUrls.URL_PERSON_INFO) + "?uid=" + uid;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(Person.class))
                .map(responseData -> (Person) responseData.data)
                .doOnNext(person -> {
                    // Copies eight display fields of Person into a new PersonInfo; other Person
                    // fields are not cached. This doOnNext is upstream of SchedulerTransformer, so
                    // the database write happens before that transformer takes effect. If the
                    // write throws, RxJava turns the exception into onError and the subscriber
                    // never receives the Person.
                    PersonInfo info = new PersonInfo();
                    info.setAttention(person.isAttention);
                    info.setHeadPic(person.headPic);
                    info.setLevel(person.level);
                    info.setModeratorLevel(person.moderatorLevel);
                    info.setNickname(person.nickname);
                    info.setSex(person.sex);
                    info.setUid(person.uid);
                    info.setVerified(person.verified);
                    // The context is fetched from ContextHolder at emission time. The write
                    // repeats for every subscription because each subscription fetches again.
                    DatabaseHelper.savePersonInfo(ContextHolder.getContext(), info);
                })
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_PERSON_INFO));
    }

    /**
     * Follows the given user and returns only the raw envelope. Whether the server accepted the
     * request has to be read from the returned ResponseData.
     */
    public Observable<ResponseData> addAttention(final String uid) {
        return Observable
                .fromCallable(new Callable<NetworkRequest>() {
                    @Override
                    public NetworkRequest call() throws Exception {
                        NetworkRequest request = new NetworkRequest();
                        // The wire key is attentionUid. For example, uid "42" gives base +
                        // "?attentionUid=42", with the value unescaped.
                        request.url = NetUrls.buildUrl(NetUrls.URL_ADD_ATTENTION) + "?attentionUid=" + uid;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_ADD_ATTENTION));
    }

    /**
     * Counterpart of addAttention, sent to the remove endpoint with a different query key. It
     * builds the URL into a local string first, which gives the same result.
     */
    public Observable<ResponseData> removeAttention(final String uid) {
        return Observable
                .fromCallable(new Callable<NetworkRequest>() {
                    @Override
                    public NetworkRequest call() throws Exception {
                        // For example, uid "42" gives base + "?removeAttentionUid=42". A null uid
                        // would be appended as the text "null".
                        String requestUrl = NetUrls.buildUrl(NetUrls.URL_REMOVE_ATTENTION) + "?removeAttentionUid=" + uid;
                        NetworkRequest request = new NetworkRequest();
                        request.url = requestUrl;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_REMOVE_ATTENTION));
    }


    /**
     * The user's id is sent as the parameter uid.
     */
    public Observable<List<ModeratorBean>> getModeratorList(final int page, final String uid) {
        // Each page is a separate request. The list transformer is given ModeratorBean.class, and
        // the map step returns responseData.data without a cast because that transformer is
        // generically typed, unlike the single-object methods that cast.
        return Observable
                .fromCallable(new Callable<NetworkRequest>() {
                    @Override
                    public NetworkRequest call() throws Exception {
                        // Example: page 2 and uid "abc" give "?page=2&uid=abc". An int page
                        // always prints as plain digits. The uid must already be URL-safe,
                        // because spaces, '&' or '=' in it would change the query.
                        String url = NetUrls.buildUrl(NetUrls.URL_MODERATOR_LIST) + "?page=" + page + "&uid=" + uid;
                        NetworkRequest request = new NetworkRequest();
                        request.url = url;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ListResponseTransformer<>(ModeratorBean.class))
                .map(responseData -> responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_MODERATOR_LIST));
    }


    /**
     * Same shape as getModeratorList but decodes UserBean items from the user-list endpoint.
     * Paging means calling again with another page value; nothing here keeps track of the last
     * page fetched.
     */
    public Observable<List<UserBean>> getUserList(final int page, final String uid) {
        return Observable
                .fromCallable(new Callable<NetworkRequest>() {
                    @Override
                    public NetworkRequest call() throws Exception {
                        // Same layout as getModeratorList: page 2 and uid "abc" yield
                        // "?page=2&uid=abc", with the uid appended unescaped.
                        String url = NetUrls.buildUrl(NetUrls.URL_USER_LIST) + "?page=" + page + "&uid=" + uid ;
                        NetworkRequest request = new NetworkRequest();
                        request.url = url;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ListResponseTransformer<>(UserBean.class))
                .map(responseData -> responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_USER_LIST));
    }

    /**
     * keyword is the only query value in this class that goes through Uri.encode, so a keyword
     * containing spaces or '&' stays a single parameter. For example, "a b" is sent as "a%20b".
     */
    public Observable<List<ModeratorBean>> searchModerators(final int page, final String keyword) {
        return Observable.fromCallable(new Callable<NetworkRequest>() {
            @Override
            public NetworkRequest call() throws Exception {
                // Here the order is keyword (URL-encoded) then page, e.g. "?keyword=abc&page=2".
                String url = NetUrls.buildUrl(NetUrls.URL_SEARCH_MODERATOR) + "?keyword=" + Uri.encode(keyword) + "&page=" + page;
                NetworkRequest request = new NetworkRequest();
                request.url = url;
                return request;
            }
        })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ListResponseTransformer<>(ModeratorBean.class))
                .map(responseData -> responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_SEARCH_MODERATOR));
    }

    /**
     * Requests rank data using a LocationRequest on which only url is set; no coordinates are
     * assigned here. The reply is cast to RankDataBean, and a mismatch reaches the subscriber as
     * onError.
     */
    public Observable<RankDataBean> getRankData() {
        return Observable
                .fromCallable(new Callable<LocationRequest>() {
                    @Override
                    public LocationRequest call() throws Exception {
                        LocationRequest request = new LocationRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_RANK_DATA);
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(RankDataBean.class))
                .map(responseData -> (RankDataBean) responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_RANK_DATA));
    }

    /**
     * Sends several profile edits in one request and decodes the reply as a SocialEditResult. Note
     * the mapping: sign goes to desc and avatarFile goes to headPic. The File reference is placed
     * on the request as is; nothing here opens or checks the file.
     */
    public Observable<SocialEditResult> modifyUserInfo(final String nickName, final int sex, final String sign,
                                              final String birthday, final File avatarFile) {
        return Observable
                .fromCallable(new Callable<ModifyUserInfoRequest>() {
                    @Override
                    public ModifyUserInfoRequest call() throws Exception {
                        ModifyUserInfoRequest request = new ModifyUserInfoRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_MODIFY_USER_INFO);
                        request.nickname = nickName;
                        request.sex = sex;
                        request.birthday = birthday;
                        request.desc = sign;
                        request.headPic = avatarFile;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(SocialEditResult.class))
                .map(responseData -> (SocialEditResult) responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_MODIFY_USER_INFO));
    }


    /**
     * Unlike getPersonInfo, the uid travels as a field of AlbumListRequest instead of in the URL,
     * so this method does no string building for it. Returns the decoded AlbumBean list.
     */
    public Observable<List<AlbumBean>> getAlbumList(final String uid) {
        return Observable.fromCallable(new Callable<AlbumListRequest>() {
            @Override
            public AlbumListRequest call() throws Exception {
                AlbumListRequest request = new AlbumListRequest();
                request.url = NetUrls.buildUrl(NetUrls.URL_ALBUM_LIST);
                request.uid = uid;
                return request;
            }
        })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ListResponseTransformer<>(AlbumBean.class))
                .map(responseData -> responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_ALBUM_LIST));
    }

    /**
     * uid is the user's id; show is sent as 1 for true and 0
     * for false. The path literal "/recharge/showRecord" appears twice, once for buildUrl and once
     * for the log tag, so change both together.
     */
    public Observable<ResponseData> showRechargeRecord(final String uid, final boolean show) {
        return Observable
                .fromCallable(new Callable<RechargeRecordRequest>() {
                    @Override
                    public RechargeRecordRequest call() throws Exception {
                        // Only url is built here; uid and the 0/1 flag go out as fields of
                        // RechargeRecordRequest.
                        RechargeRecordRequest request = new RechargeRecordRequest();
                        request.url = NetUrls.buildUrl("/recharge/showRecord");
                        request.uid = uid;
                        request.show = show ? 1 : 0;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/recharge/showRecord"));
    }


    /**
     * Uploads one image and returns the AlbumBean decoded from the reply. img is attached to the
     * request only when a subscription runs call(), so what is sent is the file at that path at
     * subscription time, not when this method is called.
     */
    public Observable<AlbumBean> uploadAlbumPhoto(final File img) {
        return Observable
                .fromCallable(new Callable<AlbumUploadRequest>() {
                    @Override
                    public AlbumUploadRequest call() throws Exception {
                        AlbumUploadRequest request = new AlbumUploadRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_UPLOAD_ALBUM_PHOTO);
                        request.image = img;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(AlbumBean.class))
                .map(responseData -> (AlbumBean) responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_UPLOAD_ALBUM_PHOTO));
    }

    /**
     * Sends the whole id list as one string produced by GsonHelper.toJson in the ids field. The
     * list is serialized inside call(), so changes a caller makes to albumIds after this method
     * returns but before subscribing are included.
     */
    public Observable<ResponseData> updateAlbumPhotos(final List<Integer> albumIds) {
        return Observable
                .fromCallable(new Callable<AlbumIdsRequest>() {
                    @Override
                    public AlbumIdsRequest call() throws Exception {
                        AlbumIdsRequest request = new AlbumIdsRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_UPDATE_ALBUM_PHOTOS);
                        request.ids = GsonHelper.toJson(albumIds);
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_UPDATE_ALBUM_PHOTOS));
    }

    /**
     * Builds the same AlbumIdsRequest as updateAlbumPhotos. The only differences are the endpoint
     * and that the reply is decoded as a SocialEditResult instead of being returned as the raw
     * envelope.
     */
    public Observable<SocialEditResult> editAlbumPhotos(final List<Integer> albumIds) {
        return Observable
                .fromCallable(new Callable<AlbumIdsRequest>() {
                    @Override
                    public AlbumIdsRequest call() throws Exception {
                        AlbumIdsRequest request = new AlbumIdsRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_EDIT_ALBUM_PHOTOS);
                        request.ids = GsonHelper.toJson(albumIds);
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(SocialEditResult.class))
                .map(responseData -> (SocialEditResult) responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_EDIT_ALBUM_PHOTOS));
    }


    /**
     * Sends feedback type, text, contact phone and an image path in one request. Unlike
     * uploadCertification and uploadAlbumPhoto, the image is passed as a path String, not a File.
     */
    public Observable<ResponseData> submitFeedback(final String type
            , final String content
            , final String phone
            , final String imagePath) {
        return Observable
                .fromCallable(new Callable<SubmitFeedbackRequest>() {
                    @Override
                    public SubmitFeedbackRequest call() throws Exception {
                        SubmitFeedbackRequest request = new SubmitFeedbackRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_SUBMIT_FEEDBACK);
                        request.content = content;
                        request.type = type;
                        request.phone = phone;
                        request.imagePath = imagePath;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_SUBMIT_FEEDBACK));
    }

    /**
     * Sends name, idcard, an int type and an image File in one UploadCertificationRequest and
     * returns the raw envelope. submitAuthInfo sends the same name, idcard and type values, adds
     * an encrypted password and sends no image.
     */
    public Observable<ResponseData> uploadCertification(final String name
            , final String idcard
            , final int type
            , final File image) {
        return Observable
                .fromCallable(new Callable<UploadCertificationRequest>() {
                    @Override
                    public UploadCertificationRequest call() throws Exception {
                        UploadCertificationRequest request = new UploadCertificationRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_UPLOAD_CERTIFICATION);
                        request.name = name;
                        request.idcard = idcard;
                        request.type = type;
                        request.image = image;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_UPLOAD_CERTIFICATION));
    }


    /**
     * Fetches a user's profile for the given mid, with both ids passed as request fields instead
     * of in the URL. The result is written to the local database exactly as in getPersonInfo, so
     * any change to which fields are cached must be made in both methods.
     */
    public Observable<Person> getRoomUserInfo(final String mid, final String uid) {
        return Observable
                .fromCallable(new Callable<GetRoomUserInfoRequest>() {
                    @Override
                    public GetRoomUserInfoRequest call() throws Exception {
                        GetRoomUserInfoRequest request = new GetRoomUserInfoRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_ROOM_USER_INFO);
                        request.mid = mid;
                        request.uid = uid;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(Person.class))
                .map(responseData -> (Person) responseData.data)
                .doOnNext(person -> {
                    // Same eight-field copy as getPersonInfo, also placed upstream of
                    // SchedulerTransformer. A failing save turns into onError here too.
                    PersonInfo info = new PersonInfo();
                    info.setAttention(person.isAttention);
                    info.setHeadPic(person.headPic);
                    info.setLevel(person.level);
                    info.setModeratorLevel(person.moderatorLevel);
                    info.setNickname(person.nickname);
                    info.setSex(person.sex);
                    info.setUid(person.uid);
                    info.setVerified(person.verified);
                    DatabaseHelper.savePersonInfo(ContextHolder.getContext(), info);
                })
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_ROOM_USER_INFO));
    }

    /**
     * Takes no parameters and returns the raw envelope. Each subscription sends another request to
     * this endpoint, so a retry or repeated subscription triggers the call again.
     */
    public Observable<ResponseData> sendVerifyCode() {
        return Observable
                .fromCallable(new Callable<NetworkRequest>() {
                    @Override
                    public NetworkRequest call() throws Exception {
                        NetworkRequest request = new NetworkRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_SEND_VERIFY_CODE);
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_SEND_VERIFY_CODE));
    }

    /**
     * Encrypts the password with Utils.rsaEncrypt, using the app value stored under public_key,
     * which is read again at each subscription. If that value is not a String, the cast throws
     * inside call(), and fromCallable delivers the exception as onError instead of throwing it to
     * the caller of this method.
     */
    public Observable<ResponseData> verifyPassword(final String password) {
        return Observable
                .fromCallable(new Callable<EncryptedPasswordRequest>() {
                    @Override
                    public EncryptedPasswordRequest call() throws Exception {
                        EncryptedPasswordRequest request = new EncryptedPasswordRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_VERIFY_PASSWORD);
                        request.password = Utils.rsaEncrypt((String) FeizaoApp.getAppValue("public_key"), password);
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_VERIFY_PASSWORD));
    }

    /**
     * Identical to verifyPassword except for the endpoint constant; the password is sent only in
     * its encrypted form.
     */
    public Observable<ResponseData> checkPassword(final String password) {
        return Observable
                .fromCallable(new Callable<EncryptedPasswordRequest>() {
                    @Override
                    public EncryptedPasswordRequest call() throws Exception {
                        EncryptedPasswordRequest request = new EncryptedPasswordRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_CHECK_PASSWORD);
                        request.password = Utils.rsaEncrypt((String) FeizaoApp.getAppValue("public_key"), password);
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_CHECK_PASSWORD));
    }

    /**
     * Sends the encrypted password to a literal path. The same literal is repeated in the logging
     * tag below, so renaming the path means editing both strings.
     */
    public Observable<ResponseData> getMobileModifyCode(final String password) {
        return Observable
                .fromCallable(new Callable<EncryptedPasswordRequest>() {
                    @Override
                    public EncryptedPasswordRequest call() throws Exception {
                        EncryptedPasswordRequest request = new EncryptedPasswordRequest();
                        request.url = NetUrls.buildUrl("/user/getMobileModifyVCode2");
                        request.password = Utils.rsaEncrypt((String) FeizaoApp.getAppValue("public_key"), password);
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/user/getMobileModifyVCode2"));
    }

    /**
     * Only the code goes through rsaEncrypt; mobile is sent as the plain string given. The reply
     * is cast to Mobile, and a mismatch reaches the subscriber as onError.
     */
    public Observable<Mobile> bindMobile(final String mobile, final String code) {
        return Observable
                .fromCallable(new Callable<BindMobileRequest>() {
                    @Override
                    public BindMobileRequest call() throws Exception {
                        BindMobileRequest request = new BindMobileRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_BIND_MOBILE);
                        request.mobile = mobile;
                        request.code = Utils.rsaEncrypt((String) FeizaoApp.getAppValue("public_key"), code);
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(Mobile.class))
                .map(responseData -> (Mobile) responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_BIND_MOBILE));
    }

    /**
     * Sends the given id in an AlipayCertifyRequest and decodes the reply as an
     * AlipayCertifyResult. A payload of another type fails the cast in the map step and reaches
     * the subscriber as onError.
     */
    public Observable<AlipayCertifyResult> alipayCertify(final String id) {
        return Observable
                .fromCallable(new Callable<AlipayCertifyRequest>() {
                    @Override
                    public AlipayCertifyRequest call() throws Exception {
                        AlipayCertifyRequest request = new AlipayCertifyRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_ALIPAY_CERTIFY);
                        request.id = id;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(AlipayCertifyResult.class))
                .map(responseData -> (AlipayCertifyResult) responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_ALIPAY_CERTIFY));
    }


    /**
     * Fills all five bank fields of UserInfoFormRequest and returns the raw envelope. saveBankInfo
     * builds the identical request for a different endpoint, so a new bank field has to be added
     * to both methods.
     */
    public Observable<ResponseData> submitBankInfo(final String realName
            , final String bankName
            , final String bankId
            , final String province
            , final String subBranch) {
        return Observable
                .fromCallable(new Callable<UserInfoFormRequest>() {
                    @Override
                    public UserInfoFormRequest call() throws Exception {
                        UserInfoFormRequest request = new UserInfoFormRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_SUBMIT_BANK_INFO);
                        request.realName = realName;
                        request.bankName = bankName;
                        request.bankId = bankId;
                        request.province = province;
                        request.subBranch = subBranch;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_SUBMIT_BANK_INFO));
    }

    /**
     * Looks up an existing order by number in the onumber query parameter, unescaped. For example,
     * No "A1" gives base + "?onumber=A1". getQQOrder uses the same key.
     */
    public Observable<WechatPrepaidData> getWechatOrder(final String No) {
        return Observable
                .fromCallable(new Callable<NetworkRequest>() {
                    @Override
                    public NetworkRequest call() throws Exception {
                        NetworkRequest request = new NetworkRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_WECHAT_ORDER) + "?onumber=" + No;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(WechatPrepaidData.class))
                .map(responseData -> (WechatPrepaidData) responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_WECHAT_ORDER));
    }

    /**
     * The amount is a String the caller has already formatted, appended as the money parameter.
     * For example, "6" gives base + "?money=6". Nothing here parses or checks it.
     */
    public Observable<WechatPrepaidData> createWechatOrder(final String amount) {
        return Observable
                .fromCallable(new Callable<NetworkRequest>() {
                    @Override
                    public NetworkRequest call() throws Exception {
                        NetworkRequest request = new NetworkRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_WECHAT_CREATE_ORDER) + "?money=" + amount;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(WechatPrepaidData.class))
                .map(responseData -> (WechatPrepaidData) responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_WECHAT_CREATE_ORDER));
    }

    /**
     * Uses path segments instead of a query string. For example, No "A1" gives base +
     * "/payId/A1/platform/android", and the platform segment is always android.
     */
    public Observable<AlipayData> getAlipayOrder(final String No) {
        return Observable
                .fromCallable(new Callable<NetworkRequest>() {
                    @Override
                    public NetworkRequest call() throws Exception {
                        NetworkRequest request = new NetworkRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_ALIPAY_ORDER) + "/payId" + "/" + No + "/" + "platform" + "/" + "android";
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(AlipayData.class))
                .map(responseData -> (AlipayData) responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_ALIPAY_ORDER));
    }

    /**
     * Same path style as getAlipayOrder, with money in place of payId. For example, amount "6"
     * gives base + "/money/6/platform/android". A '/' inside amount would add an extra segment,
     * because nothing escapes it.
     */
    public Observable<AlipayData> createAlipayOrder(final String amount) {
        return Observable
                .fromCallable(new Callable<NetworkRequest>() {
                    @Override
                    public NetworkRequest call() throws Exception {
                        NetworkRequest request = new NetworkRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_ALIPAY_CREATE_ORDER) + "/money" + "/" + amount + "/" + "platform" + "/" + "android";
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(AlipayData.class))
                .map(responseData -> (AlipayData) responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_ALIPAY_CREATE_ORDER));
    }

    /**
     * Same query layout as getWechatOrder, but the reply is decoded as QQPrepaidData.
     */
    public Observable<QQPrepaidData> getQQOrder(final String No) {
        return Observable
                .fromCallable(new Callable<NetworkRequest>() {
                    @Override
                    public NetworkRequest call() throws Exception {
                        NetworkRequest request = new NetworkRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_QQ_ORDER) + "?onumber=" + No;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(QQPrepaidData.class))
                .map(responseData -> (QQPrepaidData) responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_QQ_ORDER));
    }


    /**
     * Takes no parameters and reuses the AlipayData type that the Alipay order methods decode.
     */
    public Observable<AlipayData> getAlipayAuthData() {
        return Observable
                .fromCallable(new Callable<NetworkRequest>() {
                    @Override
                    public NetworkRequest call() throws Exception {
                        NetworkRequest request = new NetworkRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_ALIPAY_AUTH_DATA);
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ObjectResponseTransformer<>(AlipayData.class))
                .map(responseData -> (AlipayData) responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_ALIPAY_AUTH_DATA));
    }

    /**
     * Same five fields and the same request type as submitBankInfo, sent to the save endpoint
     * instead.
     */
    public Observable<ResponseData> saveBankInfo(final String realName
            , final String bankName
            , final String bankId
            , final String province
            , final String subBranch) {
        return Observable
                .fromCallable(new Callable<UserInfoFormRequest>() {
                    @Override
                    public UserInfoFormRequest call() throws Exception {
                        UserInfoFormRequest request = new UserInfoFormRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_SAVE_BANK_INFO);
                        request.realName = realName;
                        request.bankName = bankName;
                        request.bankId = bankId;
                        request.province = province;
                        request.subBranch = subBranch;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_SAVE_BANK_INFO));
    }


    /**
     * updateUserInfoForm shares UserInfoFormRequest with the bank methods; it fills only the
     * nickname, desc and birthday fields, and the bank fields stay unset.
     */
    public Observable<ResponseData> updateUserInfoForm(final String nick, final String sign, final String birthday) {
        // Unlike modifyUserInfo, this sends no sex and no avatar, and it returns only the raw
        // envelope instead of a SocialEditResult.
        return Observable.fromCallable(new Callable<UserInfoFormRequest>() {
            @Override
            public UserInfoFormRequest call() throws Exception {
                UserInfoFormRequest request = new UserInfoFormRequest();
                request.url = NetUrls.buildUrl(NetUrls.URL_UPDATE_USER_INFO_FORM);
                request.nickname = nick;
                request.desc = sign;
                request.birthday = birthday;
                return request;
            }
        })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_UPDATE_USER_INFO_FORM));
    }


    /**
     * Sends one named setting with its value and a password. All three strings are copied into
     * UserSettingsRequest unchanged, and none of them goes through rsaEncrypt.
     */
    public Observable<ResponseData> updateUserSetting(final String modeName, final String modeValue, final String modePassword) {
        return Observable.fromCallable(new Callable<UserSettingsRequest>() {
            @Override
            public UserSettingsRequest call() throws Exception {
                UserSettingsRequest request = new UserSettingsRequest();
                request.url = NetUrls.buildUrl(NetUrls.URL_USER_SETTING);
                request.modeName = modeName;
                request.modeValue = modeValue;
                request.modePassword = modePassword;
                return request;
            }
        })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_USER_SETTING));
    }


    /**
     * Takes no parameters and returns the raw envelope. Unlike getUserInfoConfig and
     * getPersonInfo, it does not touch UserInfoConfig or the database.
     */
    public Observable<ResponseData> syncUserInfo() {
        return Observable
                .fromCallable(new Callable<NetworkRequest>() {
                    @Override
                    public NetworkRequest call() throws Exception {
                        NetworkRequest request = new NetworkRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_SYNC_USER_INFO);
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_SYNC_USER_INFO));
    }


    /**
     * Both passwords are encrypted with the shared public key, and the encrypted flag is set to true
     * in the same request. Changing how they are encoded means changing that flag with it.
     */
    public Observable<ResponseData> modifyLoginPassword(final String oldPsw, final String newPsw) {
        return Observable.fromCallable(new Callable<VerifyLoginPasswordRequest>() {
            @Override
            public VerifyLoginPasswordRequest call() throws Exception {
                VerifyLoginPasswordRequest request = new VerifyLoginPasswordRequest();
                request.url = NetUrls.buildUrl(NetUrls.URL_MODIFY_LOGIN_PASSWORD);
                // The key is looked up separately for each of the two passwords, both inside the
                // same call() at subscription time.
                request.oldPassword = Utils.rsaEncrypt((String) FeizaoApp.getAppValue("public_key"), oldPsw);
                request.newPassword = Utils.rsaEncrypt((String) FeizaoApp.getAppValue("public_key"), newPsw);
                request.encrypted = true;
                return request;
            }
        })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_MODIFY_LOGIN_PASSWORD));
    }


    /**
     * The page is sent as a path segment; for example, page 3 gives base + "/page/3". This method
     * decodes a list of Person, but unlike getPersonInfo it writes nothing to the database.
     */
    public Observable<List<Person>> getPersonList(final int page) {
        return Observable
                .fromCallable(new Callable<NetworkRequest>() {
                    @Override
                    public NetworkRequest call() throws Exception {
                        NetworkRequest request = new NetworkRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_PERSON_LIST) + "/page" + "/" + page;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ListResponseTransformer<>(Person.class))
                .map(responseData -> responseData.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_PERSON_LIST));
    }


    /**
     * Only the password is encrypted; name, idcard and the int type are sent as given.
     */
    public Observable<ResponseData> submitAuthInfo(final String password
            , final String name
            , final String idcard
            , final int type) {
        return Observable
                .fromCallable(new Callable<SubmitAuthInfoRequest>() {
                    @Override
                    public SubmitAuthInfoRequest call() throws Exception {
                        SubmitAuthInfoRequest request = new SubmitAuthInfoRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_SUBMIT_AUTH_INFO);
                        request.password = Utils.rsaEncrypt((String) FeizaoApp.getAppValue("public_key"), password);
                        request.name = name;
                        request.idcard = idcard;
                        request.type = type;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_SUBMIT_AUTH_INFO));
    }


    /**
     * Sends the album id as a request field and returns the raw envelope. Any detail payload has
     * to be read by the caller from ResponseData.data.
     */
    public Observable<ResponseData> getAlbumDetail(final String albumId) {
        return Observable
                .fromCallable(new Callable<AlbumDetailRequest>() {
                    @Override
                    public AlbumDetailRequest call() throws Exception {
                        AlbumDetailRequest request = new AlbumDetailRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_ALBUM_DETAIL);
                        request.albumId = albumId;
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_ALBUM_DETAIL));
    }


    /**
     * Uses the same encryption step as verifyPassword, but with VerifyPayPasswordRequest and the
     * pay-password endpoint. Failures in key lookup or encryption reach the subscriber as onError.
     */
    public Observable<ResponseData> verifyPayPassword(final String password) {
        return Observable
                .fromCallable(new Callable<VerifyPayPasswordRequest>() {
                    @Override
                    public VerifyPayPasswordRequest call() throws Exception {
                        VerifyPayPasswordRequest request = new VerifyPayPasswordRequest();
                        request.url = NetUrls.buildUrl(NetUrls.URL_VERIFY_PAY_PASSWORD);
                        request.password = Utils.rsaEncrypt((String) FeizaoApp.getAppValue("public_key"), password);
                        return request;
                    }
                })
                .flatMap(NetworkClient.getInstance()::execute)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.URL_VERIFY_PAY_PASSWORD));
    }


}
