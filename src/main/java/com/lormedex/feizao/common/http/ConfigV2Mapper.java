/*
 * Sends a PageRequest as a GET through the wrapped NetworkClient. LiveRoomApi.getConfigV2 uses it
 * as its flatMap step, after setting the page on the request.
 */
package com.lormedex.feizao.common.http;

import com.lormedex.feizao.common.http.request.PageRequest;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class ConfigV2Mapper implements Function {

    private final NetworkClient client;

    private ConfigV2Mapper(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new ConfigV2Mapper(client);
    }

    @Override
    public Object apply(Object request) {
        // The cast needs a PageRequest. Feeding it a plain NetworkRequest throws
        // ClassCastException, which surfaces as onError.
        return this.client.get((PageRequest) request);
    }
}
