/*
 * Builds RxJava observables for app-level server calls: each builds a request object, sends it
 * through the NetworkClient singleton, unwraps the response with ObjectResponseTransformer or
 * ResponseTransformer, and ends with a UrlLoggingObserver tagged with the endpoint path. Some
 * calls also write results into the AppConfig singleton before emitting them (jpush status, full
 * config, level config), so subscribers see the singleton already updated. Threading differs per
 * call: most compose SchedulerTransformer, uploadDeviceKeys subscribes on io, fetchAppConfig
 * observes on io, and fetchServerAddress and fetchTaskInfo set no scheduler.
 */
package com.lormedex.feizao.common.http;

import android.text.TextUtils;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.http.request.EncryptedParamRequest;
import com.lormedex.feizao.common.http.request.DeviceKeysRequest;
import com.lormedex.feizao.common.http.request.TextRequest;
import com.lormedex.feizao.common.http.model.AddressInfo;
import com.lormedex.feizao.common.http.model.BasicInfo;
import com.lormedex.feizao.common.http.model.LevelInfo;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.MedalConfig;
import com.lormedex.feizao.library.util.ByteEncoder;
import com.lormedex.feizao.library.util.DeviceInfoUtils;
import com.lormedex.feizao.live.model.LiveBossEffectBean;

import cn.lormedex.feizao.framework.net.NetUrls;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.concurrent.Callable;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.network.response.ResponseData;
import tv.guojiang.core.network.response.ResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;
import tv.guojiang.core.util.ContextHolder;

public class ServerApi {

    /**
     * Unlike the other calls, this URL is built from the given domain with a fixed https scheme
     * rather than through NetUrls.buildUrl. Each observer gets the path, not the full URL.
     */
    public Observable<AddressInfo> fetchServerAddress(final String domain) {
        // The path is kept separate so the same value feeds both the URL and the logging observer.
        final String target = "/app/getAddr";
        // fromCallable defers building the request until subscription, and each resubscription
        // builds a fresh one.
        return Observable.fromCallable((Callable<NetworkRequest>) () -> {
            NetworkRequest request = new NetworkRequest();
            request.url = "https://" + domain + target;
            return request;
        })
                .flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(AddressInfo.class))
                .map(r -> r.data)
                .doOnEach(new UrlLoggingObserver(target));
    }

    public Observable<LiveBossEffectBean> fetchBossEffect() {
        // Unlike the deferred calls, this request object is built and passed to request() as soon
        // as fetchBossEffect runs, before anyone subscribes.
        NetworkRequest request = new NetworkRequest();
        request.url = NetUrls.buildUrl("/effect/boss");
        return NetworkClient.getInstance()
                .request(request)
                .compose(new ObjectResponseTransformer<>(LiveBossEffectBean.class))
                .map(r -> r.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/effect/boss"));
    }


    public Observable<ResponseData> registerJpush(String jpushRegistrationId) {
        // TextUtils.isEmpty is true for null and "", so such ids are filtered out: the observable
        // completes without emitting, nothing is sent and the jpush status is left unchanged.
        return Observable.just(jpushRegistrationId)
                .filter(id -> !TextUtils.isEmpty(id))
                .map(s -> {
                    TextRequest request = new TextRequest();
                    request.text = s;
                    request.url = NetUrls.buildUrl(NetUrls.REGISTER_JPUSH);
                    return request;
                })
                .flatMap(NetworkClient.getInstance()::requestWithParams)
                .compose(new ResponseTransformer())
                .doOnNext(k -> {
                    // This runs only when a response passes ResponseTransformer; if the
                    // transformer emits an error, the flag is not set.
                    AppConfig.getInstance().updateJpushRegistrationStatus(true);
                })
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.REGISTER_JPUSH));
    }

    public Observable<ResponseData> uploadDeviceKeys() {
        // each device value is RSA-encrypted with the app's public key before upload
        return Observable.fromCallable((Callable<DeviceKeysRequest>) () -> {
            // These reads run inside the callable, so the subscribeOn below moves them, and the
            // encryption, onto an io thread.
            String devParam = DeviceInfoUtils.getDevParam(ContextHolder.getContext());
            String vPlatform = DeviceInfoUtils.getVPlatform(ContextHolder.getContext());
            String vMusic = DeviceInfoUtils.getVMusic(ContextHolder.getContext());

            DeviceKeysRequest entity = new DeviceKeysRequest();
            // Because this is inside fromCallable, a failed cast of the key or an exception from
            // rsaEncrypt reaches the subscriber as onError instead of being thrown to the caller.
            entity.devParam = Utils.rsaEncrypt((String) FeizaoApp.getAppValue("public_key"), devParam);
            entity.vPlatform = Utils.rsaEncrypt((String) FeizaoApp.getAppValue("public_key"), vPlatform);
            entity.vMusic = Utils.rsaEncrypt((String) FeizaoApp.getAppValue("public_key"), vMusic);
            entity.url = NetUrls.buildUrl(NetUrls.UPLOAD_DEVICE_KEYS);
            return entity;
        })
                .flatMap(NetworkClient.getInstance()::requestWithParams)
                .compose(new ResponseTransformer())
                .subscribeOn(Schedulers.io())
                .doOnEach(new UrlLoggingObserver(NetUrls.UPLOAD_DEVICE_KEYS));
    }

    public Observable<AppConfig> fetchAppConfig() {
        return Observable.fromCallable((Callable<NetworkRequest>) () -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.buildUrl(NetUrls.APP_CONFIG);
            return request;
        }).observeOn(Schedulers.io())
                .flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(AppConfig.class))
                .map(response -> response.data)
                .map(config -> {
                    AppConfig.getInstance().updateInfo(config);
                    return config;
                })
                .doOnEach(new UrlLoggingObserver(NetUrls.APP_CONFIG));
    }

    public Observable<LevelInfo> fetchLevelConfig(final String levelStr) {
        // This one NetworkRequest is created at call time and reused on every subscription, with
        // its url reassigned in the map each time.
        return Observable.just(new NetworkRequest())
                .map(s -> {
                    s.url = NetUrls.buildUrl(NetUrls.LEVEL_CONFIG);
                    return s;
                })
                .flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(LevelInfo.class))
                .map(response -> response.data )
                .doOnNext(levelInfo -> {
                    // levelStr is captured from the method argument and parsed into AppConfig
                    // together with the server's level data before the value reaches subscribers.
                    AppConfig.getInstance().parseLevelConfigInfo(levelInfo, levelStr);
                })
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.LEVEL_CONFIG));
    }

    public Observable<BasicInfo> fetchBasicInfo() {
        return Observable.fromCallable((Callable<NetworkRequest>) () -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.buildUrl(NetUrls.BASIC_INFO);
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(BasicInfo.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.BASIC_INFO));
    }

    public Observable<ResponseData> fetchTaskInfo() {
        return Observable.fromCallable((Callable<NetworkRequest>) () -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.buildUrl(NetUrls.TASK_INFO);
            return request;
        }).flatMap(NetworkClient.getInstance()::requestWithParams)
                .compose(new ResponseTransformer())
                .doOnEach(new UrlLoggingObserver(NetUrls.TASK_INFO));
    }

    public Observable<ResponseData> uploadEncryptedParam(String pubParam) {
        // the parameter is encoded, RSA-encrypted and sent together with its plain value
        return Observable.just(pubParam)
                .map(s -> ByteEncoder.encode(s.getBytes("UTF-8")))
                .map(s -> Utils.rsaEncrypt((String) FeizaoApp.getAppValue("public_key"), s))
                .map(s -> {
                    EncryptedParamRequest entity = new EncryptedParamRequest();
                    entity.url = NetUrls.buildUrl(NetUrls.UPLOAD_ENCRYPTED_PARAM);
                    entity.encryptedParam = s;
                    // This is the captured method argument, so the plain value travels next to its
                    // encrypted copy.
                    entity.pubParam = pubParam;
                    return entity;
                })
                .flatMap(NetworkClient.getInstance()::request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.UPLOAD_ENCRYPTED_PARAM));
    }

    public Observable<MedalConfig> fetchMedalConfig() {
        return Observable.fromCallable((Callable<NetworkRequest>) () -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.buildUrl(NetUrls.MEDAL_CONFIG);
            return request;
        }).flatMap(NetworkClient.getInstance()::requestWithParams)
                .compose(new ObjectResponseTransformer<>(MedalConfig.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.MEDAL_CONFIG));
    }

}
