package cn.lormedex.feizao.framework.net;

import cn.lormedex.feizao.framework.net.impl.JsonResponseCallback;

/**
 * A request to the API on the older callback path.
 */
public class ApiRequest extends HttpRequest {

    public ApiRequest(JsonResponseCallback callback, String url) {
        super(callback, url);
    }
}
