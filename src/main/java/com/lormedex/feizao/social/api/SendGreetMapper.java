package com.lormedex.feizao.social.api;

import com.lormedex.feizao.social.model.http.request.SocialOperatorRequest;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

/**
 * Casts each incoming request to SocialOperatorRequest before execute, so any other type fails
 * with ClassCastException.
 */
final class SendGreetMapper implements Function {
    private final NetworkClient client;

    private SendGreetMapper(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new SendGreetMapper(client);
    }

    @Override
    public Object apply(Object networkRequest) {
        return this.client.execute((SocialOperatorRequest) networkRequest);
    }
}
