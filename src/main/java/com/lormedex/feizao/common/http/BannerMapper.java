/*
 * Sends each upstream NetworkRequest as a GET through the wrapped NetworkClient, for use as a
 * flatMap function. The private constructor means other classes obtain instances only through
 * create.
 */
package com.lormedex.feizao.common.http;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;

final class BannerMapper implements Function {

    private final NetworkClient client;

    private BannerMapper(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new BannerMapper(client);
    }

    @Override
    public Object apply(Object request) {
        // An item that is not a NetworkRequest throws ClassCastException, which flatMap passes on
        // as onError.
        return this.client.get((NetworkRequest) request);
    }
}
