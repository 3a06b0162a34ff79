package com.lormedex.feizao.common.http;

import com.lormedex.feizao.common.http.request.TextRequest;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

/**
 * Raw Function: input and output are plain Objects, so the types are checked only by the cast in
 * apply.
 */
final class TextRequestMapper implements Function {

    private final NetworkClient client;

    private TextRequestMapper(NetworkClient client) {
        this.client = client;
    }

    /**
     * The constructor is private, so this is the only way to get one.
     */
    static Function create(NetworkClient client) {
        return new TextRequestMapper(client);
    }

    @Override
    public Object apply(Object request) {
        // Any input that is not a TextRequest throws ClassCastException.
        return client.requestWithParams((TextRequest) request);
    }
}
