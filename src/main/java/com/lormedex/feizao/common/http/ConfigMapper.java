/*
 * Sends the configuration request as a GET through the wrapped NetworkClient.
 * LiveRoomApi.getConfig builds one with create and uses it as its flatMap step.
 */
package com.lormedex.feizao.common.http;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;

final class ConfigMapper implements Function {

    private final NetworkClient client;

    private ConfigMapper(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new ConfigMapper(client);
    }

    @Override
    public Object apply(Object request) {
        // flatMap subscribes to whatever the client returns and emits its items in place of the
        // request.
        return this.client.get((NetworkRequest) request);
    }
}
