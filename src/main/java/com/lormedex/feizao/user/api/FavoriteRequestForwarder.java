/*
 * Casts each object given to apply to FavoriteRequest and returns the held NetworkClient's execute
 * result. A mismatched type throws ClassCastException. The only constructor is private, so create
 * makes instances.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.FavoriteRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

final class FavoriteRequestForwarder implements Function {

    private final NetworkClient client;

    private FavoriteRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new FavoriteRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((FavoriteRequest) request);
    }
}
