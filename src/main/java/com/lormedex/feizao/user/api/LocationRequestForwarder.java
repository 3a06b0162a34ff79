/*
 * Wraps a NetworkClient as an untyped RxJava Function whose apply passes each LocationRequest to
 * client.execute and returns that call's result unchanged.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.LocationRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

/**
 * Accepts only LocationRequest inputs; others throw ClassCastException before
 * client.execute.
 */
final class LocationRequestForwarder implements Function {

    private final NetworkClient client;

    private LocationRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new LocationRequestForwarder(client);
    }

    /**
     * The result type is whatever execute returns; nothing here converts it.
     */
    @Override
    public Object apply(Object request) {
        return client.execute((LocationRequest) request);
    }
}
