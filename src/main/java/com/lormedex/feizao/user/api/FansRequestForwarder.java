/*
 * An RxJava Function that passes each request, cast to FansRequest, to the held NetworkClient and
 * returns its execute result. Other types throw ClassCastException. Instances come from create.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.FansRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

final class FansRequestForwarder implements Function {

    private final NetworkClient client;

    private FansRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new FansRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((FansRequest) request);
    }
}
