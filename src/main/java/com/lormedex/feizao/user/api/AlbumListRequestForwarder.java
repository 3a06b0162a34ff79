/*
 * Adapts a NetworkClient to an RxJava Function, so a stream of requests can be mapped to
 * client.execute results.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.AlbumListRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

/**
 * Accepts only AlbumListRequest inputs; anything else throws ClassCastException before
 * client.execute is reached.
 */
final class AlbumListRequestForwarder implements Function {

    private final NetworkClient client;

    private AlbumListRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    /**
     * This factory is the only way to build one; the raw Function type compiles with any stream
     * element type.
     */
    static Function create(NetworkClient client) {
        return new AlbumListRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((AlbumListRequest) request);
    }
}
