/*
 * Adapts a NetworkClient to an RxJava Function, so a stream of DeviceKeysRequest objects can be
 * flatMapped into requestWithParams calls on a client fixed at creation.
 */
package com.lormedex.feizao.common.http;

import com.lormedex.feizao.common.http.request.DeviceKeysRequest;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class DeviceKeysRequestMapper implements Function {

    private final NetworkClient client;

    /**
     * The constructor is private, so instances come only from create.
     */
    private DeviceKeysRequestMapper(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new DeviceKeysRequestMapper(client);
    }

    @Override
    public Object apply(Object request) {
        // Input that is not a DeviceKeysRequest fails this cast with ClassCastException, which
        // inside an Rx operator reaches subscribers as onError.
        return client.requestWithParams((DeviceKeysRequest) request);
    }
}
