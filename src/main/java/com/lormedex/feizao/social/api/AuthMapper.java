/*
 * Adapts NetworkClient to an RxJava Function so that SocialApi.setAuth can flatMap its built
 * request into the raw response string. apply casts the incoming object to SocialAuthorRequest, so
 * any other type fails with ClassCastException inside the stream.
 */
package com.lormedex.feizao.social.api;

import com.lormedex.feizao.social.model.http.request.SocialAuthorRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class AuthMapper implements Function<Object, Observable<String>> {
    private final NetworkClient client;

    private AuthMapper(NetworkClient client) {
        this.client = client;
    }

    static Function<Object, Observable<String>> create(NetworkClient client) {
        return new AuthMapper(client);
    }

    @Override
    public Observable<String> apply(Object networkRequest) {
        return this.client.execute((SocialAuthorRequest) networkRequest);
    }
}
