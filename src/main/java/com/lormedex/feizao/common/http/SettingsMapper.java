package com.lormedex.feizao.common.http;

import com.lormedex.feizao.common.http.request.EncryptedParamRequest;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

/**
 * apply casts the upstream item to EncryptedParamRequest before the GET; any other item type throws
 * ClassCastException.
 */
final class SettingsMapper implements Function {

    private final NetworkClient client;

    private SettingsMapper(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new SettingsMapper(client);
    }

    @Override
    public Object apply(Object request) {
        return this.client.get((EncryptedParamRequest) request);
    }
}
