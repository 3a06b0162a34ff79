/*
 * Logs the outcome of an Observable under a fixed URL label. Each onNext writes a debug line, and
 * onError logs the throwable with the label. Subscription and completion are ignored.
 */
package com.lormedex.feizao.common.http;

import com.e.logger.LogFacade;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 文件描述：输出URL日志的观察者
 */

public class UrlLoggingObserver <T> implements Observer<T> {

    /**
     * Only the label passed in is logged, so any query parameters added to the real request do not
     * appear.
     */
    private String url;

    public UrlLoggingObserver(String url) {
        this.url = url;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T value) {
        LogFacade.debug("success -> url : " + url);
    }

    @Override
    public void onError(Throwable e) {
        LogFacade.error(e, "error -> url : " + url);
    }

    @Override
    public void onComplete() {

    }
}
