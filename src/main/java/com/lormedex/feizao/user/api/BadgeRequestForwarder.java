/*
 * An RxJava Function that hands each request, cast to BadgeRequest, to the stored NetworkClient
 * and returns its execute result. Wrong types throw ClassCastException. Build it through create.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.BadgeRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

final class BadgeRequestForwarder implements Function {

    private final NetworkClient client;

    private BadgeRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new BadgeRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((BadgeRequest) request);
    }
}
