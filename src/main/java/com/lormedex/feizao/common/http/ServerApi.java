package com.lormedex.feizao.common.http;

import android.text.TextUtils;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.common.HostConfig;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.http.request.ConfigResponse;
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
import io.reactivex.z;

import java.util.concurrent.Callable;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;
import tv.guojiang.core.network.result.ParseTransformer;
import tv.guojiang.core.network.result.ResponseData;
import tv.guojiang.core.network.result.ResultTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;
import tv.guojiang.core.util.ContextUtils;

public class ServerApi {

    /**
     * Unlike the other calls, this URL is built from HostConfig.host with a fixed https scheme
     * rather than through NetUrls.getUrl. Each observer gets the path, not the full URL.
     */
    public z<AddressInfo> fetchServerAddress() {
        final String target = "/app/getAddr";
        return z.c((Callable<NetworkRequest>) () -> {
            NetworkRequest request = new NetworkRequest();
            // The host is read when the Callable runs, not when this method is called.
            request.url = "https://" + HostConfig.host + target;
            return request;
        })
                .j(NetworkClient.getInstance()::request)
                .a(new ParseTransformer<>(AddressInfo.class))
                .p(r -> r.data)
                .c(new UrlLoggingObserver(target));
    }

    public z<LiveBossEffectBean> fetchBossEffect() {
        NetworkRequest request = new NetworkRequest();
        // This request and its URL are built as soon as the method is called, outside any lambda.
        request.url = NetUrls.getUrl("/effect/boss");
        return NetworkClient.getInstance()
                .request(request)
                .a(new ParseTransformer<>(LiveBossEffectBean.class))
                .p(r -> r.data)
                .a(new SchedulerTransformer<>())
                .c(new UrlLoggingObserver("/effect/boss"));
    }


    public z<ResponseData> registerJpush(String jpushRegistrationId) {
        return z.a(jpushRegistrationId)
                .c(id -> !TextUtils.isEmpty(id))
                .p(s -> {
                    TextRequest request = new TextRequest();
                    request.text = s;
                    request.url = NetUrls.getUrl(NetUrls.REGISTER_JPUSH);
                    return request;
                })
                .j(NetworkClient.getInstance()::requestWithParams)
                .a(new ResultTransformer())
                .g(k -> {
                    // Set to true only after the result passes ResultTransformer; nothing here
                    // sets it back to false.
                    AppConfig.getInstance().updateJpushRegistrationStatus(true);
                })
                .a(new SchedulerTransformer<>())
                .c(new UrlLoggingObserver(NetUrls.REGISTER_JPUSH));
    }

    public z<ResponseData> uploadDeviceKeys() {
        // each device value is RSA-encrypted with the app's public key before upload
        return z.c((Callable<DeviceKeysRequest>) () -> {
            String devParam = DeviceInfoUtils.getDevParam(ContextUtils.getContext());
            String vPlatform = DeviceInfoUtils.getVPlatform(ContextUtils.getContext());
            String vMusic = DeviceInfoUtils.getVMusic(ContextUtils.getContext());

            DeviceKeysRequest entity = new DeviceKeysRequest();
            // The config value must be a String or the cast throws ClassCastException. The same
            // key is read again for each of the three values.
            entity.devParam = Utils.rsaEncrypt((String) FeizaoApp.getConfigValue("public_key"), devParam);
            entity.vPlatform = Utils.rsaEncrypt((String) FeizaoApp.getConfigValue("public_key"), vPlatform);
            entity.vMusic = Utils.rsaEncrypt((String) FeizaoApp.getConfigValue("public_key"), vMusic);
            entity.url = NetUrls.getUrl(NetUrls.UPLOAD_DEVICE_KEYS);
            return entity;
        })
                .j(NetworkClient.getInstance()::requestWithParams)
                .a(new ResultTransformer())
                .c(Schedulers.b())
                .c(new UrlLoggingObserver(NetUrls.UPLOAD_DEVICE_KEYS));
    }

    public z<AppConfig> fetchAppConfig() {
        return z.c((Callable<NetworkRequest>) () -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.getUrl(NetUrls.APP_CONFIG);
            return request;
        }).a(Schedulers.b())
                .j(NetworkClient.getInstance()::request)
                .a(new ParseTransformer<>(AppConfig.class))
                .p(response -> response.data)
                .p(config -> {
                    // The same object given to updateInfo is passed on downstream.
                    AppConfig.getInstance().updateInfo(config);
                    return config;
                })
                .c(new UrlLoggingObserver(NetUrls.APP_CONFIG));
    }

    /**
     * levelStr is not sent to the server; the request carries only the URL, and levelStr is used
     * only when parsing the reply.
     */
    public z<LevelInfo> fetchLevelConfig(final String levelStr) {
        return z.a(new NetworkRequest())
                .p(s -> {
                    s.url = NetUrls.getUrl(NetUrls.LEVEL_CONFIG);
                    return s;
                })
                .j(NetworkClient.getInstance()::request)
                .a(new ParseTransformer<>(LevelInfo.class))
                .p(response -> response.data )
                .g(levelInfo -> {
                    AppConfig.getInstance().parseLevelConfigInfo(levelInfo, levelStr);
                })
                .a(new SchedulerTransformer<>())
                .c(new UrlLoggingObserver(NetUrls.LEVEL_CONFIG));
    }

    public z<BasicInfo> fetchBasicInfo() {
        return z.c((Callable<NetworkRequest>) () -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.getUrl(NetUrls.BASIC_INFO);
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ParseTransformer<>(BasicInfo.class))
                .p(response -> response.data)
                .a(new SchedulerTransformer<>())
                .c(new UrlLoggingObserver(NetUrls.BASIC_INFO));
    }

    public z<ResponseData> fetchTaskInfo() {
        return z.c((Callable<NetworkRequest>) () -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.getUrl(NetUrls.TASK_INFO);
            return request;
        }).j(NetworkClient.getInstance()::requestWithParams)
                .a(new ResultTransformer())
                .c(new UrlLoggingObserver(NetUrls.TASK_INFO));
    }

    public z<ResponseData> uploadEncryptedParam(String pubParam) {
        // the parameter is encoded, RSA-encrypted and sent together with its plain value
        return z.a(pubParam)
                .p(s -> ByteEncoder.encode(s.getBytes("UTF-8")))
                .p(s -> Utils.rsaEncrypt((String) FeizaoApp.getConfigValue("public_key"), s))
                .p(s -> {
                    ConfigResponse entity = new ConfigResponse();
                    entity.url = NetUrls.getUrl(NetUrls.UPLOAD_ENCRYPTED_PARAM);
                    entity.encryptedParam = s;
                    // Taken from the method argument; the chain value s is the ciphertext by this
                    // point.
                    entity.pubParam = pubParam;
                    return entity;
                })
                .j(NetworkClient.getInstance()::request)
                .a(new ResultTransformer())
                .a(new SchedulerTransformer<>())
                .c(new UrlLoggingObserver(NetUrls.UPLOAD_ENCRYPTED_PARAM));
    }

    public z<MedalConfig> fetchMedalConfig() {
        return z.c((Callable<NetworkRequest>) () -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.getUrl(NetUrls.MEDAL_CONFIG);
            return request;
        }).j(NetworkClient.getInstance()::requestWithParams)
                .a(new ParseTransformer<>(MedalConfig.class))
                .p(response -> response.data)
                .a(new SchedulerTransformer<>())
                .c(new UrlLoggingObserver(NetUrls.MEDAL_CONFIG));
    }

}
