/*
 * Turns a plain NetworkRequest into the raw response string by calling NetworkClient.execute, and
 * serves as the flatMap step of SocialApi.getConfig. The cast in apply accepts any NetworkRequest
 * subtype and throws ClassCastException for anything else.
 */
package com.lormedex.feizao.social.api;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;

final class GetConfigMapper implements Function<Object, Observable<String>> {
    private final NetworkClient client;

    private GetConfigMapper(NetworkClient client) {
        this.client = client;
    }

    static Function<Object, Observable<String>> create(NetworkClient client) {
        return new GetConfigMapper(client);
    }

    @Override
    public Observable<String> apply(Object networkRequest) {
        return this.client.execute((NetworkRequest) networkRequest);
    }
}
