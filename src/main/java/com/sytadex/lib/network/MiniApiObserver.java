/*
 * ApiObserver for calls whose result needs no handling. onNext does nothing, and both failure
 * hooks return the same flag, so API and network failures are either both toasted or both silent.
 */
package com.sytadex.lib.network;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.exception.NetworkException;

/**
 * An ApiObserver that ignores the result; showToast tells whether a failure is shown.
 */
public class MiniApiObserver<T> extends ApiObserver<T> {

    private final boolean showToast;

    /**
     * The default shows a failure's non-empty message as a toast.
     */
    public MiniApiObserver() {
        this(true);
    }

    public MiniApiObserver(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    protected boolean onApiFailed(ApiException e) {
        return showToast;
    }

    @Override
    protected boolean onNetworkError(NetworkException e) {
        return showToast;
    }
}
