/*
 * Wraps a NetworkClient as an RxJava Function: each item passed to apply is run through the client
 * as a NetworkRequest, and the client's Observable of reply text replaces that item.
 */
package com.lormedex.feizao.social.api;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;

/**
 * Sends the request of SocialApi's chain and emits the reply text.
 */
final class TagInfoMapper implements Function<Object, Observable<String>> {
    private final NetworkClient client;

    private TagInfoMapper(NetworkClient client) {
        this.client = client;
    }

    static Function<Object, Observable<String>> create(NetworkClient client) {
        return new TagInfoMapper(client);
    }

    @Override
    public Observable<String> apply(Object networkRequest) {
        // Any input that is not a NetworkRequest fails the cast with ClassCastException instead of
        // reaching the client.
        return this.client.execute((NetworkRequest) networkRequest);
    }
}
