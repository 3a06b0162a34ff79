/*
 * Casts each request to SimpleRequest and returns the result of the held NetworkClient's execute.
 * A mismatched type throws ClassCastException. Because the constructor is private, create is the
 * only factory.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.SimpleRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

final class ShareRequestForwarder implements Function {

    private final NetworkClient client;

    private ShareRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new ShareRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((SimpleRequest) request);
    }
}
