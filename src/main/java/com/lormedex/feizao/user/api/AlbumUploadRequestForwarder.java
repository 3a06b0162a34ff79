/*
 * An RxJava Function that casts each incoming object to AlbumUploadRequest and returns what the
 * shared NetworkClient's execute gives. Any other type throws ClassCastException. Instances come
 * only from create.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.AlbumUploadRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

final class AlbumUploadRequestForwarder implements Function {

    private final NetworkClient client;

    private AlbumUploadRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    static Function create(NetworkClient client) {
        return new AlbumUploadRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((AlbumUploadRequest) request);
    }
}
