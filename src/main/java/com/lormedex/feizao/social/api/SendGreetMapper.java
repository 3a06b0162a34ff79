/*
 * Feeds a SocialOperatorRequest to NetworkClient.execute as the flatMap step of
 * SocialApi.sendGreet, yielding the raw response string. Its body is the same as CanChatMapper's,
 * and an argument that is not a SocialOperatorRequest throws ClassCastException.
 */
package com.lormedex.feizao.social.api;

import com.lormedex.feizao.social.model.http.request.SocialOperatorRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class SendGreetMapper implements Function<Object, Observable<String>> {
    private final NetworkClient client;

    private SendGreetMapper(NetworkClient client) {
        this.client = client;
    }

    static Function<Object, Observable<String>> create(NetworkClient client) {
        return new SendGreetMapper(client);
    }

    @Override
    public Observable<String> apply(Object networkRequest) {
        return this.client.execute((SocialOperatorRequest) networkRequest);
    }
}
