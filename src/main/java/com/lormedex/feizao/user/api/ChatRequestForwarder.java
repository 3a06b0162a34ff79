/*
 * An RxJava Function whose apply casts the input to AlbumIdsRequest and returns the shared
 * NetworkClient's execute result. Other types throw ClassCastException. Instances are built only
 * through create.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.AlbumIdsRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

final class ChatRequestForwarder implements Function {

    private final NetworkClient client;

    private ChatRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new ChatRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((AlbumIdsRequest) request);
    }
}
