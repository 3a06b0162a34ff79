/*
 * Wraps a NetworkClient so that a flatMap step sends each upstream NetworkRequest as a GET.
 * Instances come only from create.
 */
package com.lormedex.feizao.common.http;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;

final class FansMapper implements Function {

    private final NetworkClient client;

    private FansMapper(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new FansMapper(client);
    }

    @Override
    public Object apply(Object request) {
        // A non-NetworkRequest item fails the cast with ClassCastException, which surfaces as
        // onError.
        return this.client.get((NetworkRequest) request);
    }
}
