/*
 * Checks that the callback-style VoiceChatRequests helpers report to a ResponseCallback, with
 * success recorded as "ok" and failure recorded as its errno, and that each helper sends its flag
 * as the form field type, true as "1" and false as "2".
 */
package com.lormedex.feizao.voicechat.api.callback;

import static org.junit.Assert.assertEquals;

import cn.lormedex.feizao.framework.net.NetUrls;
import cn.lormedex.feizao.framework.net.impl.ResponseCallback;

import com.lormedex.feizao.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoiceChatRequestsTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * The callback writes into this builder, so a test waits until it is non-empty and then
     * compares the text.
     */
    private final StringBuilder outcome = new StringBuilder();

    private final ResponseCallback<Object> callback = new ResponseCallback<Object>() {
        @Override
        public void onSuccess(Object result) {
            outcome.append("ok");
        }

        @Override
        public void onFailure(int errno, String msg) {
            outcome.append(errno);
        }
    };

    @Test
    public void theSwitchAndTheStateReachTheirCallbacks() throws Exception {
        backend.ok(NetUrls.VOICE_CHAT_SWITCH, "null");

        VoiceChatRequests.setVoiceChatEnabled(RuntimeEnvironment.getApplication(), false, callback);
        // The callback arrives asynchronously; idleUntil keeps running until the condition holds.
        Backend.idleUntil(() -> outcome.length() > 0);
        assertEquals("ok", outcome.toString());
        assertEquals("2", backend.stub.waitFor(NetUrls.VOICE_CHAT_SWITCH, 1000).form.get("type"));

        // no reply for the state: the error envelope's errno
        outcome.setLength(0);
        // The builder was cleared just before this call; with no reply registered for
        // VOICE_CHAT_STATE, onFailure receives errno 404 and the builder reads "404".
        VoiceChatRequests.setVoiceChatAvailable(RuntimeEnvironment.getApplication(), true, callback);
        Backend.idleUntil(() -> outcome.length() > 0);
        assertEquals("404", outcome.toString());
        assertEquals("1", backend.stub.waitFor(NetUrls.VOICE_CHAT_STATE, 1000).form.get("type"));
    }
}
