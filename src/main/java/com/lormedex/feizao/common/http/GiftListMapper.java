/*
 * Wraps a NetworkClient so that a flatMap step sends each upstream NetworkRequest as a POST rather
 * than a GET. Instances come only from create.
 */
package com.lormedex.feizao.common.http;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;

final class GiftListMapper implements Function {

    private final NetworkClient client;

    private GiftListMapper(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new GiftListMapper(client);
    }

    @Override
    public Object apply(Object request) {
        // A non-NetworkRequest item fails the cast with ClassCastException, which flatMap reports
        // through onError.
        return this.client.post((NetworkRequest) request);
    }
}
