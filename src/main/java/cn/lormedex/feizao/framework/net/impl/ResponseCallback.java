package cn.lormedex.feizao.framework.net.impl;

/**
 * The result of a request of the older callback path, on the main thread.
 */
public interface ResponseCallback<T> {

    /**
     * errno of a call that got no reply, or a reply that could not be read.
     */
    int ERRNO_NETWORK = -1;

    /**
     * errno 0: the reply read into the request's bean class.
     */
    void onSuccess(T result);

    /**
     * The server's non-zero errno and msg, or ERRNO_NETWORK and what went wrong.
     */
    void onFailure(int errno, String msg);
}
