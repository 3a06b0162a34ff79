/*
 * Sends a ListRequest carrying joined user ids as a GET through the wrapped NetworkClient.
 * LiveRoomApi.getUserInfos builds one with create as its flatMap step.
 */
package com.lormedex.feizao.common.http;

import com.lormedex.feizao.common.http.request.ListRequest;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class UserInfoMapper implements Function {

    private final NetworkClient client;

    private UserInfoMapper(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new UserInfoMapper(client);
    }

    @Override
    public Object apply(Object request) {
        // Any upstream item that is not a ListRequest throws ClassCastException, which flatMap
        // reports through onError.
        return this.client.get((ListRequest) request);
    }
}
