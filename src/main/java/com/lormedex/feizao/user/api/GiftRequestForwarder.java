/*
 * Casts each request to GiftRequest and returns the result of the held NetworkClient's execute.
 * Any other type throws ClassCastException. Because the constructor is private, create is the only
 * factory.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.GiftRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

final class GiftRequestForwarder implements Function {

    private final NetworkClient client;

    private GiftRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new GiftRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((GiftRequest) request);
    }
}
