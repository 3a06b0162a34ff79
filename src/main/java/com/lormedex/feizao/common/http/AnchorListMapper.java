package com.lormedex.feizao.common.http;

import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;

/**
 * The cast in apply requires a NetworkRequest; the Callable in getAnchorList supplies one and
 * sends it with GET.
 */
final class AnchorListMapper implements Function {

    private final NetworkClient client;

    private AnchorListMapper(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new AnchorListMapper(client);
    }

    @Override
    public Object apply(Object request) {
        return this.client.get((NetworkRequest) request);
    }
}
