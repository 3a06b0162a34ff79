/*
 * An RxJava Function that casts each input to SimpleRequest and returns what the stored
 * NetworkClient's execute gives for it. Other types throw ClassCastException. Instances are made
 * only by create.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.SimpleRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

final class FeedbackRequestForwarder implements Function {

    private final NetworkClient client;

    private FeedbackRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new FeedbackRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((SimpleRequest) request);
    }
}
