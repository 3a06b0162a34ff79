package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.LocationRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

/**
 * Despite its name, accepts only LocationRequest inputs; others throw ClassCastException before
 * client.execute.
 */
final class DefaultRequestForwarder implements Function {

    private final NetworkClient client;

    private DefaultRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new DefaultRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((LocationRequest) request);
    }
}
