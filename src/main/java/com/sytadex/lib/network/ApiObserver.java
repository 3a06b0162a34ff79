package com.sytadex.lib.network;

import android.text.TextUtils;
import android.util.Log;

import com.lormedex.feizao.common.toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.exception.NetworkException;

/**
 * An Observer of an API call. onError hands an ApiException (the server's errno and msg) to
 * onApiFailed and any other failure, as a NetworkException, to onNetworkError; when the one called
 * returns true, its message is shown as a toast. Return false from an override that shows the
 * failure itself.
 */
public abstract class ApiObserver<T> implements Observer<T> {

    private static final String TAG = "ApiObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable throwable) {
        Log.w(TAG, "api call failed", throwable);
        boolean show;
        if (throwable instanceof ApiException) {
            show = onApiFailed((ApiException) throwable);
        } else if (throwable instanceof NetworkException) {
            show = onNetworkError((NetworkException) throwable);
        } else {
            show = onNetworkError(new NetworkException(String.valueOf(throwable.getMessage()), throwable));
        }
        if (show && !TextUtils.isEmpty(throwable.getMessage())) {
            ToastUtils.show(throwable.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * The server answered with a non-zero errno. Returns whether to show its msg.
     */
    protected boolean onApiFailed(ApiException e) {
        return true;
    }

    /**
     * The call failed: no connection, a failed HTTP status or an unreadable reply. Returns whether
     * to show the failure's message.
     */
    protected boolean onNetworkError(NetworkException e) {
        return true;
    }
}
