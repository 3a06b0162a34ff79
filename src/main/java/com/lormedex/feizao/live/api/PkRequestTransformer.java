/*
 * An RxJava Function that casts each incoming item to PKRequest and returns what the stored
 * NetworkClient's execute produces for it. Instances are built only by create.
 */
package com.lormedex.feizao.live.api;

import com.lormedex.feizao.live.model.http.request.PKRequest;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class PkRequestTransformer implements Function {

    private final NetworkClient client;

    private PkRequestTransformer(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new PkRequestTransformer(client);
    }

    @Override
    public Object apply(Object o) {
        return client.execute((PKRequest) o);
    }
}
