/*
 * Casts each object passed to apply to AvatarRequest and returns the result of the held
 * NetworkClient's execute. A mismatched type throws ClassCastException. The only constructor is
 * private, so create builds instances.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.AvatarRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

final class AvatarRequestForwarder implements Function {

    private final NetworkClient client;

    private AvatarRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new AvatarRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((AvatarRequest) request);
    }
}
