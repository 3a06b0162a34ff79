/*
 * Builds one RxJava Observable per live-room or home-screen endpoint, and every method follows the
 * same chain. fromCallable creates the request when subscribed. A mapper from this package sends
 * it through the client from NetworkClient.getInstance(). A response transformer parses the reply
 * for the expected bean type. SchedulerTransformer is then applied, and a UrlLoggingObserver logs
 * each result or error. The log records the endpoint constant, not the full query. Most methods
 * unwrap the payload with map; getUserInfos returns the ResponseData unchanged. No state is kept
 * between calls.
 */
package com.lormedex.feizao.common.http;

import android.net.Uri;
import android.text.TextUtils;

import cn.lormedex.feizao.framework.net.NetUrls;

import com.lormedex.feizao.common.http.bean.ConfigInfo;
import com.lormedex.feizao.common.http.request.ListRequest;
import com.lormedex.feizao.common.http.request.PageRequest;
import com.lormedex.feizao.home.model.BannerData;
import com.lormedex.feizao.library.util.StringUtils;
import com.lormedex.feizao.model.AnchorBean;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;
import tv.guojiang.core.network.response.ApiResponse;
import tv.guojiang.core.network.response.ListResponse;
import tv.guojiang.core.network.response.ListResponseTransformer;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.network.response.ResponseTransformer;
import tv.guojiang.core.network.response.ResponseData;
import tv.guojiang.core.rx.SchedulerTransformer;

/**
 * 直播间相关接口
 */

public class LiveRoomApi {

    /**
     * 首页板块获取
     */
    public Observable<List<BannerData>> getHomeSections() {

        // fromCallable runs the Callable again on every subscription, so each subscriber gets a
        // freshly built request. Any exception thrown while building it reaches subscribers as
        // onError.
        return Observable.fromCallable(new Callable<NetworkRequest>() {
            @Override
            public NetworkRequest call() throws Exception {
                NetworkRequest request = new NetworkRequest();
                request.url = NetUrls.buildUrl(NetUrls.URL_HOME_SECTIONS);
                return request;
            }
        }).flatMap(SectionsMapper.create(NetworkClient.getInstance())).compose(new ListResponseTransformer<>(BannerData.class))
                .map(new Function<ListResponse, List<BannerData>>() {
                    @Override
                    public List<BannerData> apply(ListResponse data) throws Exception {
                        // The transformer was given BannerData.class, so the list is treated as
                        // BannerData. The cast is unchecked, so a wrong element type would fail
                        // only when an element is read.
                        return (List<BannerData>) data.data;
                    }
                }).compose(new SchedulerTransformer<>()).doOnEach(new UrlLoggingObserver(NetUrls.URL_HOME_SECTIONS));
    }

    /**
     * 发现首页列表获取
     */
    public Observable<List<AnchorBean>> getAnchorList(final int page, final String type, final int status, final int limit) {

        return Observable.fromCallable(new Callable<NetworkRequest>() {
            @Override
            public NetworkRequest call() throws Exception {
                NetworkRequest request = new NetworkRequest();
                // Example: page 2, status 1, type "hot" and limit 20 give the built base URL
                // followed by ?page=2&status=1&type=hot&limit=20. Page and status are always sent.
                String url = NetUrls.buildUrl(NetUrls.URL_ANCHOR_LIST) + "?page=" + page + "&status=" + status;
                // A null or empty type leaves the type parameter out, since TextUtils.isEmpty is
                // true for both.
                if (!TextUtils.isEmpty(type)) {
                    url += "&type=" + type;
                }
                // A limit of zero or below omits the parameter entirely.
                if (limit > 0) {
                    url += "&limit=" + limit;
                }
                request.url = url;
                return request;
            }
        }).flatMap(AnchorListMapper.create(NetworkClient.getInstance())).compose(new ListResponseTransformer<>(AnchorBean.class))
                .map(new Function<ListResponse, List<AnchorBean>>() {
                    @Override
                    public List<AnchorBean> apply(ListResponse data) throws Exception {
                        return (List<AnchorBean>) data.data;
                    }
                }).compose(new SchedulerTransformer<>()).doOnEach(new UrlLoggingObserver(NetUrls.URL_ANCHOR_LIST));
    }

    /**
     *  自定义配置和充值配置
     */
    public Observable<ConfigInfo> getConfig() {
        // Unlike the list endpoints, the reply goes through ObjectResponseTransformer with
        // ConfigInfo.class. The following map then casts the ApiResponse payload to ConfigInfo.
        return Observable.fromCallable(new Callable<NetworkRequest>() {
            @Override
            public NetworkRequest call() throws Exception {
                NetworkRequest request = new NetworkRequest();
                request.url = NetUrls.buildUrl(NetUrls.URL_CONFIG);
                return request;
            }
        }).flatMap(ConfigMapper.create(NetworkClient.getInstance())).compose(new ObjectResponseTransformer<>(ConfigInfo.class))
                .map(data -> (ConfigInfo) ((ApiResponse) data).data)
                .compose(new SchedulerTransformer<>()).doOnEach(new UrlLoggingObserver(NetUrls.URL_CONFIG));
    }

    /**
     * 自定义配置和充值配置 v2版本
     */
    public Observable<ConfigInfo> getConfigV2() {
        // Uses the same endpoint constant as getConfig but builds a PageRequest, because
        // ConfigV2Mapper casts to PageRequest and would throw on a plain NetworkRequest.
        return Observable.fromCallable(new Callable<PageRequest>() {
            @Override
            public PageRequest call() throws Exception {
                PageRequest request = new PageRequest();
                request.url = NetUrls.buildUrl(NetUrls.URL_CONFIG);
                // The page is fixed at 1; callers have no way to ask for another.
                request.page = 1;
                return request;
            }
        }).flatMap(ConfigV2Mapper.create(NetworkClient.getInstance())).compose(new ObjectResponseTransformer<>(ConfigInfo.class))
                .map(data -> (ConfigInfo) ((ApiResponse) data).data)
                .compose(new SchedulerTransformer<>()).doOnEach(new UrlLoggingObserver(NetUrls.URL_CONFIG));
    }

    /**
     * 首页的推荐
     */
    public Observable<List<AnchorBean>> getRecommendAnchors() {
        return Observable.fromCallable(new Callable<NetworkRequest>() {
            @Override
            public NetworkRequest call() throws Exception {
                NetworkRequest request = new NetworkRequest();
                request.url = NetUrls.buildUrl(NetUrls.URL_RECOMMEND_ANCHORS);
                return request;
            }
        }).flatMap(RecommendMapper.create(NetworkClient.getInstance())).compose(new ListResponseTransformer<>(AnchorBean.class))
                .map(new Function<ListResponse, List<AnchorBean>>() {
                    @Override
                    public List<AnchorBean> apply(ListResponse data) throws Exception {
                        return (List<AnchorBean>) data.data;
                    }
                }).compose(new SchedulerTransformer<>()).doOnEach(new UrlLoggingObserver(NetUrls.URL_RECOMMEND_ANCHORS));
    }

    /**
     * 获取用户信息
     */
    public Observable<ResponseData> getUserInfos(final List<String> userIds) {
        // There is no map step here, so subscribers receive the ResponseData produced by
        // ResponseTransformer and read the payload themselves.
        return Observable.fromCallable(new Callable<ListRequest>() {
            @Override
            public ListRequest call() throws Exception {
                ListRequest request = new ListRequest();
                request.url = NetUrls.buildUrl(NetUrls.URL_USER_INFOS);
                // The id list is joined into a single string by StringUtils.listToString.
                // UserInfoMapper then sends the ListRequest as a GET.
                request.ids = StringUtils.listToString(userIds);
                return request;
            }
        }).flatMap(UserInfoMapper.create(NetworkClient.getInstance())).compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>()).doOnEach(new UrlLoggingObserver(NetUrls.URL_USER_INFOS));
    }

    /**
     * 分类直播间列表
     */
    public Observable<List<AnchorBean>> getTagAnchors(final int page, final String tagId, final int limit) {
        return Observable.fromCallable(new Callable<NetworkRequest>() {
            @Override
            public NetworkRequest call() throws Exception {
                NetworkRequest request = new NetworkRequest();
                // tagId is parsed as a float and truncated toward zero, so "12" and "12.0" give 12
                // and "12.9" also gives 12. A null or non-numeric tagId throws here and arrives as
                // onError.
                int tag =  Float.valueOf(tagId).intValue();
                String url = NetUrls.buildUrl(NetUrls.URL_TAG_ANCHORS) + "?page=" + page + "&tagId=" + tag;
                // As in getAnchorList, a limit of zero or below leaves the parameter out.
                if (limit > 0) {
                    url += "&limit=" + limit;
                }
                request.url = url;
                return request;
            }
        }).flatMap(TagAnchorMapper.create(NetworkClient.getInstance())).compose(new ListResponseTransformer<>(AnchorBean.class))
                .map(new Function<ListResponse, List<AnchorBean>>() {
                    @Override
                    public List<AnchorBean> apply(ListResponse data) throws Exception {
                        return (List<AnchorBean>) data.data;
                    }
                }).compose(new SchedulerTransformer<>()).doOnEach(new UrlLoggingObserver(NetUrls.URL_TAG_ANCHORS));
    }

    /**
     * 地理位置
     */
    public Observable<List<AnchorBean>> getAnchorsByLocation(final int page, final String location) {
        return Observable.fromCallable(new Callable<NetworkRequest>() {
            @Override
            public NetworkRequest call() throws Exception {
                NetworkRequest request = new NetworkRequest();
                // Uri.encode percent-escapes the location, so a space becomes %20 and an & cannot
                // split the query. The page is appended as a plain number.
                String url = NetUrls.buildUrl(NetUrls.URL_LOCATION_ANCHORS) + "?page=" + page + "&location=" + Uri.encode(location);
                request.url = url;
                return request;
            }
        }).flatMap(LocationAnchorMapper.create(NetworkClient.getInstance())).compose(new ListResponseTransformer<>(AnchorBean.class))
                .map(new Function<ListResponse, List<AnchorBean>>() {
                    @Override
                    public List<AnchorBean> apply(ListResponse data) throws Exception {
                        return (List<AnchorBean>) data.data;
                    }
                }).compose(new SchedulerTransformer<>()).doOnEach(new UrlLoggingObserver(NetUrls.URL_LOCATION_ANCHORS));
    }

}
