package cn.lormedex.feizao.framework.net.impl;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import tv.guojiang.core.network.response.ResponseData;

/**
 * Reads a reply of the API into a bean class and hands the bean, or the failure, to a
 * ResponseCallback on the main thread. The bean class is the whole envelope (errno, msg, data);
 * with no bean class the callback gets the ResponseData.
 */
public class JsonResponseCallback<T> {

    private static final Gson GSON = new Gson();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ResponseCallback callback;

    private final Class<T> beanClass;

    public JsonResponseCallback(ResponseCallback callback) {
        this(callback, null);
    }

    public JsonResponseCallback(ResponseCallback callback, Class<T> beanClass) {
        this.callback = callback;
        this.beanClass = beanClass;
    }

    /**
     * Reads the reply text (on the calling thread) and reports it.
     */
    public void onResponse(String body) {
        final Object result;
        try {
            JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
            JsonElement errno = envelope.get("errno");
            if (errno == null || errno.isJsonNull()) {
                onFailure(ResponseCallback.ERRNO_NETWORK, "reply has no errno");
                return;
            }
            if (errno.getAsInt() != 0) {
                JsonElement msg = envelope.get("msg");
                onFailure(errno.getAsInt(), msg == null || msg.isJsonNull() ? null : msg.getAsString());
                return;
            }
            result = GSON.fromJson(envelope, beanClass != null ? beanClass : ResponseData.class);
        } catch (RuntimeException e) {
            onFailure(ResponseCallback.ERRNO_NETWORK, "reply is not the API's JSON: " + e.getMessage());
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Reports a failure on the main thread.
     */
    public void onFailure(final int errno, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(errno, msg);
                }
            }
        });
    }
}
