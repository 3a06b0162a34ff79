/*
 * An RxJava Function that casts each incoming item to RoomExtraRequest, runs it through the stored
 * NetworkClient's execute and returns its result. Any other type fails the cast.
 */
package com.lormedex.feizao.live.api;

import com.lormedex.feizao.live.model.http.request.RoomExtraRequest;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class RoomExtraRequestMapper implements Function {

    private final NetworkClient client;

    private RoomExtraRequestMapper(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new RoomExtraRequestMapper(client);
    }

    @Override
    public Object apply(Object o) {
        return client.execute(((RoomExtraRequest) o));
    }
}
