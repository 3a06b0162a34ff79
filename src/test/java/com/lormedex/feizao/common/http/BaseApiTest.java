package com.lormedex.feizao.common.http;

import static org.junit.Assert.assertEquals;

import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lormedex.feizao.framework.net.ApiRequest;
import cn.lormedex.feizao.framework.net.HttpRequest;
import cn.lormedex.feizao.framework.net.NetUrls;
import cn.lormedex.feizao.framework.net.impl.JsonResponseCallback;
import cn.lormedex.feizao.framework.net.impl.ResponseCallback;

@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {

    @Rule
    public Backend backend = new Backend();

    public static class Greeting extends HttpResult {
        public String data;
    }

    private final StringBuilder outcome = new StringBuilder();

    private void send(String path) throws InterruptedException {
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(new ResponseCallback<Greeting>() {
            @Override
            public void onSuccess(Greeting result) {
                outcome.append("ok:").append(result.data);
            }

            @Override
            public void onFailure(int errno, String msg) {
                outcome.append(errno).append(':').append(msg);
            }
        }, Greeting.class), NetUrls.buildUrl(path));
        request.params.put("toUid", "42");
        outcome.setLength(0);
        BaseApi.sendRequest(RuntimeEnvironment.getApplication(), request);
        Backend.idleUntil(() -> outcome.length() > 0);
    }

    @Test
    public void theParsedBeanOrTheFailureReachesTheCallback() throws Exception {
        backend.ok("/iM/sendGreetMsg", "\"hi\"");
        send("/iM/sendGreetMsg");
        assertEquals("ok:hi", outcome.toString());
        assertEquals("42", backend.stub.waitFor("/iM/sendGreetMsg", 1000).form.get("toUid"));

        backend.stub.reply("/iM/sendGreetMsg", "{\"errno\":\"2001\",\"msg\":\"blocked\"}");
        send("/iM/sendGreetMsg");
        assertEquals("2001:blocked", outcome.toString());

        backend.stub.reply("/iM/sendGreetMsg", "{oops");
        send("/iM/sendGreetMsg");
        assertEquals(ResponseCallback.ERRNO_NETWORK, Integer.parseInt(outcome.toString().split(":")[0]));

        backend.stub.stop();
        send("/iM/sendGreetMsg");
        assertEquals(ResponseCallback.ERRNO_NETWORK, Integer.parseInt(outcome.toString().split(":")[0]));
    }
}
