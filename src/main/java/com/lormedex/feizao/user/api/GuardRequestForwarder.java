/*
 * An RxJava Function that casts each input only to the base NetworkRequest type and returns the
 * stored NetworkClient's execute result. Non-requests throw ClassCastException. Instances come
 * from create.
 */
package com.lormedex.feizao.user.api;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;

final class GuardRequestForwarder implements Function {

    private final NetworkClient client;

    private GuardRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new GuardRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((NetworkRequest) request);
    }
}
