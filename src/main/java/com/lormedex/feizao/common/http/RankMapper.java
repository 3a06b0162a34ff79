/*
 * Wraps a NetworkClient so that a flatMap step sends each upstream NetworkRequest as a GET. The
 * private constructor leaves create as the only way to obtain one.
 */
package com.lormedex.feizao.common.http;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;

final class RankMapper implements Function {

    private final NetworkClient client;

    private RankMapper(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new RankMapper(client);
    }

    @Override
    public Object apply(Object request) {
        // A non-NetworkRequest item fails the cast with ClassCastException, reported as onError.
        return this.client.get((NetworkRequest) request);
    }
}
