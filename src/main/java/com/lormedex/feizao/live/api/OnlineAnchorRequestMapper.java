/*
 * An RxJava Function that casts each incoming item to GetOnlineAnchorRequest, passes it to the
 * stored NetworkClient's execute and returns the result. Any other type fails the cast, and
 * instances come only from create.
 */
package com.lormedex.feizao.live.api;

import com.lormedex.feizao.live.model.http.request.GetOnlineAnchorRequest;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class OnlineAnchorRequestMapper implements Function {

    private final NetworkClient client;

    private OnlineAnchorRequestMapper(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new OnlineAnchorRequestMapper(client);
    }

    @Override
    public Object apply(Object o) {
        return client.execute((GetOnlineAnchorRequest) o);
    }
}
