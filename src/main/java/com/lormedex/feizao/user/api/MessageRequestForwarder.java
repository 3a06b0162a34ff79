/*
 * Casts each input to AlbumIdsRequest and returns the result of the stored NetworkClient's
 * execute. Any other type throws ClassCastException. The constructor is private, so instances come
 * only from the create factory.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.AlbumIdsRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

final class MessageRequestForwarder implements Function {

    private final NetworkClient client;

    private MessageRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new MessageRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((AlbumIdsRequest) request);
    }
}
