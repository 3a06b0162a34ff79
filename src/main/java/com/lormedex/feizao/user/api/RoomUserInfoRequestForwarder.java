/*
 * Casts each object given to apply to GetRoomUserInfoRequest, a type from the live model package,
 * and returns the held NetworkClient's execute result. Other types throw ClassCastException.
 * Instances come from create.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.live.model.http.request.GetRoomUserInfoRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

final class RoomUserInfoRequestForwarder implements Function {

    private final NetworkClient client;

    private RoomUserInfoRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new RoomUserInfoRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((GetRoomUserInfoRequest) request);
    }
}
