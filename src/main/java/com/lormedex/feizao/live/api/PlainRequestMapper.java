/*
 * An RxJava Function that casts each incoming item to NetworkRequest, runs it through the stored
 * NetworkClient's execute and returns its result. Instances are built only by create.
 */
package com.lormedex.feizao.live.api;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;

final class PlainRequestMapper implements Function {

    private final NetworkClient client;

    private PlainRequestMapper(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new PlainRequestMapper(client);
    }

    @Override
    public Object apply(Object o) {
        return client.execute((NetworkRequest) o);
    }
}
