/*
 * An RxJava Function that casts each input to AssetRequest and returns the stored NetworkClient's
 * execute result. A different type throws ClassCastException. Create is the only way to build one.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.AssetRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

final class PointRequestForwarder implements Function {

    private final NetworkClient client;

    private PointRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new PointRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((AssetRequest) request);
    }
}
