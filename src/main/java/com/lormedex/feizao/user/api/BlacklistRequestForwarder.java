/*
 * An RxJava Function that casts each input to BlacklistRequest, runs it through the stored
 * NetworkClient's execute and returns that value. Any other type throws ClassCastException. Create
 * is the only factory.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.BlacklistRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

final class BlacklistRequestForwarder implements Function {

    private final NetworkClient client;

    private BlacklistRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new BlacklistRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((BlacklistRequest) request);
    }
}
