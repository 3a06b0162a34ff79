/*
 * Each call returns a cold Observable that builds a FansMedalRequest, sends it through
 * NetworkClient, and parses the reply with ObjectResponseTransformer. The list call emits only the
 * parsed data. The status call emits the whole ApiResponse, so the caller also gets the server's
 * msg. Both apply SchedulerTransformer and log each event with the request path.
 */
package com.lormedex.feizao.fansmedal.api;

import com.lormedex.feizao.common.http.UrlLoggingObserver;
import com.lormedex.feizao.fansmedal.model.FansMedalBean;
import com.lormedex.feizao.fansmedal.model.FansMedalListBean;
import com.lormedex.feizao.fansmedal.model.http.FansMedalRequest;

import cn.lormedex.feizao.framework.net.NetUrls;
import io.reactivex.Observable;
import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.response.ApiResponse;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;

/**
 * 粉丝勋章接口。
 */
public class FansMedalApi {

    /**
     * Paths given to NetUrls.buildUrl and also used as the tag for UrlLoggingObserver.
     */
    private static final String GET_FANS_MEDALS = "/fansMedal/getList";
    private static final String SET_FANS_MEDAL_STATUS = "/fansMedal/setStatus";

    /**
     * 房间内的粉丝勋章（分页）
     */
    public Observable<FansMedalListBean> getFansMedals(String rid, int page, int limit) {
        // fromCallable delays building the request until subscription, so every subscription
        // builds a new request and URL.
        return Observable.fromCallable(() -> {
            FansMedalRequest request = new FansMedalRequest();
            request.url = NetUrls.buildUrl(GET_FANS_MEDALS);
            request.rid = rid;
            // The page number and page size go out in the request's pager and pagerSize fields.
            request.pager = page;
            request.pagerSize = limit;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(FansMedalListBean.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(GET_FANS_MEDALS));
    }

    /**
     * 佩戴或取下勋章；回复带服务端的 msg
     */
    public Observable<ApiResponse<FansMedalBean>> setFansMedalStatus(String rid, boolean wear, String mid) {
        return Observable.fromCallable(() -> {
            FansMedalRequest request = new FansMedalRequest();
            request.url = NetUrls.buildUrl(SET_FANS_MEDAL_STATUS);
            request.rid = rid;
            request.mid = mid;
            // The medal is named by mid, and wear is sent as status 1 to put it on or 0 to take it
            // off.
            request.status = wear ? 1 : 0;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(FansMedalBean.class))
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(SET_FANS_MEDAL_STATUS));
    }
}
