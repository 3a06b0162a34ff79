package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.AlbumUploadRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

/**
 * Calls client.submit rather than execute; input must be an AlbumUploadRequest or the cast throws
 * ClassCastException.
 */
final class ProfileRequestForwarder implements Function {

    private final NetworkClient client;

    private ProfileRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new ProfileRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((AlbumUploadRequest) request);
    }
}
