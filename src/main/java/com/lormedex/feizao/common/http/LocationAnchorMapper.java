/*
 * Sends each upstream NetworkRequest as a GET through the wrapped NetworkClient.
 * LiveRoomApi.getAnchorsByLocation builds one with create for its flatMap step.
 */
package com.lormedex.feizao.common.http;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;

final class LocationAnchorMapper implements Function {

    private final NetworkClient client;

    private LocationAnchorMapper(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new LocationAnchorMapper(client);
    }

    @Override
    public Object apply(Object request) {
        // flatMap subscribes to the returned value and emits its items in place of the request.
        return this.client.get((NetworkRequest) request);
    }
}
