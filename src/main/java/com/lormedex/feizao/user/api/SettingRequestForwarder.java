/*
 * An RxJava Function that casts each input to SettingRequest and returns what the stored
 * NetworkClient's execute gives for it. Any other type throws ClassCastException. Instances are
 * made only by create.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.SettingRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

final class SettingRequestForwarder implements Function {

    private final NetworkClient client;

    private SettingRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new SettingRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((SettingRequest) request);
    }
}
