package cn.lormedex.feizao.framework.net;

import java.util.HashMap;
import java.util.Map;

import cn.lormedex.feizao.framework.net.impl.JsonResponseCallback;

/**
 * A request of the older callback path: the url, the form fields to post and the callback that
 * reads the reply. BaseApi.sendRequest sends it.
 */
public class HttpRequest {

    public final String url;

    public final Map<String, String> params = new HashMap<>();

    public final JsonResponseCallback callback;

    protected HttpRequest(JsonResponseCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }
}
