/*
 * Sends the home-sections request as a GET through the wrapped NetworkClient.
 * LiveRoomApi.getHomeSections builds one with create as its flatMap step.
 */
package com.lormedex.feizao.common.http;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;

final class SectionsMapper implements Function {

    private final NetworkClient client;

    private SectionsMapper(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new SectionsMapper(client);
    }

    @Override
    public Object apply(Object request) {
        // flatMap subscribes to the returned value and emits its items in place of the request.
        return this.client.get((NetworkRequest) request);
    }
}
