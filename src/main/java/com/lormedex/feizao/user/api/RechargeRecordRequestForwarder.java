/*
 * Turns a NetworkClient into a raw RxJava Function, letting a chain map each RechargeRecordRequest
 * to the result of client.execute.
 */
package com.lormedex.feizao.user.api;

import com.lormedex.feizao.user.api.request.RechargeRecordRequest;

import io.reactivex.functions.Function;
import tv.guojiang.core.network.NetworkClient;

/**
 * Accepts only RechargeRecordRequest inputs; anything else throws ClassCastException before
 * client.execute is reached.
 */
final class RechargeRecordRequestForwarder implements Function {

    private final NetworkClient client;

    private RechargeRecordRequestForwarder(NetworkClient client) {
        this.client = client;
    }

    /**
     * The constructor is private, so this factory is the only entry point; it keeps the given
     * client for every apply.
     */
    static Function create(NetworkClient client) {
        return new RechargeRecordRequestForwarder(client);
    }

    @Override
    public Object apply(Object request) {
        return client.execute((RechargeRecordRequest) request);
    }
}
