/*
 * Turns an HttpRequest's params into a form POST and hands the outcome to its callback: a bad url,
 * a network error, a non-2xx status or a failed read goes to onFailure with ERRNO_NETWORK, and a
 * read body goes to onResponse.
 */
package com.lormedex.feizao.common.http;

import android.content.Context;

import com.sytadex.lib.network.ApiHelper;

import java.io.IOException;
import java.util.Map;

import cn.lormedex.feizao.framework.net.HttpRequest;
import cn.lormedex.feizao.framework.net.impl.JsonResponseCallback;
import cn.lormedex.feizao.framework.net.impl.ResponseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The older callback path: posts a request's params with the session cookies on OkHttp's own
 * threads, and lets the request's JsonResponseCallback read the reply and report on the main
 * thread.
 */
public class BaseApi {

    /**
     * One client serves every call, so connections are pooled and ApiHelper's cookie jar sends and
     * stores the session cookies each time.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .cookieJar(ApiHelper.getInstance())
            .build();

    /**
     * context is unused here; request.callback and request.params must be non-null, but
     * request.url may be null.
     */
    public static void sendRequest(Context context, HttpRequest request) {
        final JsonResponseCallback callback = request.callback;
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            // A null value is left out.
            if (param.getValue() != null) {
                form.add(param.getKey(), param.getValue());
            }
        }
        HttpUrl url = request.url == null ? null : HttpUrl.parse(request.url);
        if (url == null) {
            callback.onFailure(ResponseCallback.ERRNO_NETWORK, "not an http url: " + request.url);
            return;
        }
        Request httpRequest = new Request.Builder().url(url).post(form.build()).build();
        // enqueue returns immediately, and both callback methods below run on OkHttp's threads.
        CLIENT.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(ResponseCallback.ERRNO_NETWORK, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // A status such as 404 fails with "HTTP 404", and the body is not read.
                    if (!response.isSuccessful() || response.body() == null) {
                        callback.onFailure(ResponseCallback.ERRNO_NETWORK, "HTTP " + response.code());
                        return;
                    }
                    body = response.body().string();
                } catch (IOException e) {
                    callback.onFailure(ResponseCallback.ERRNO_NETWORK, e.getMessage());
                    return;
                } finally {
                    // The response is closed on all three paths, before onResponse runs, so the
                    // callback only ever handles the body string.
                    response.close();
                }
                callback.onResponse(body);
            }
        });
    }
}
