/*
 * An RxJava Function that casts each request to SimpleRequest and returns the held NetworkClient's
 * execute result. A mismatched type throws ClassCastException. Build instances with create; the
 * constructor is private.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.SimpleRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

final class LevelRequestForwarder implements Function {

    private final NetworkClient client;

    private LevelRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new LevelRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((SimpleRequest) request);
    }
}
