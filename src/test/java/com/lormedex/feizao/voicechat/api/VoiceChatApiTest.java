/*
 * Tests VoiceChatApi's Rx calls against the Backend rule's stub server, checking both what each
 * call emits and the form fields its request carries. Each test first registers a reply body per
 * path with backend.ok, then awaits the call's test observer, then reads the recorded request back
 * with backend.stub.waitFor. A path with no registered reply, as /chat/hangUp here, makes the call
 * fail with an ApiException whose code is 404.
 */
package com.lormedex.feizao.voicechat.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.lormedex.feizao.framework.net.NetUrls;

import com.lormedex.feizao.testing.Backend;
import com.lormedex.stub.BackendStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.guojiang.core.network.exception.ApiException;

@RunWith(RobolectricTestRunner.class)
public class VoiceChatApiTest {

    /**
     * Rule holding the stub server; the replies must be registered on it before the api call that
     * needs them.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own
     * VoiceChatApi.
     */
    private final VoiceChatApi api = new VoiceChatApi();

    @Test
    public void configAndListsAreFetched() throws Exception {
        backend.ok(NetUrls.VOICE_CHAT_CONFIG, "{}");
        // The reply body is what the call parses, so "[{},{}]" yields a two-element list, the size
        // checked below.
        backend.ok(NetUrls.RECOMMEND_VOICE_CHAT_USERS, "[{},{}]");
        backend.ok("/chat/chatRecord", "[{}]");
        backend.ok("/chat/recommend", "null");

        Backend.await(api.getVoiceChatConfig().test()).assertValueCount(1);
        assertEquals(2, Backend.await(api.getRecommendUsers(2, 20).test()).values().get(0).size());
        // The page and limit arguments arrive in the form as strings, so the call with 2 and 20
        // sends "2" and "20".
        BackendStub.Request users = backend.stub.waitFor(NetUrls.RECOMMEND_VOICE_CHAT_USERS, 1000);
        assertEquals("2", users.form.get("page"));
        assertEquals("20", users.form.get("limit"));
        assertEquals(1, Backend.await(api.getChatRecords(1, 10).test()).values().get(0).size());
        // A "null" reply still counts as exactly one emitted value.
        Backend.await(api.getRecommend().test()).assertValueCount(1);
    }

    @Test
    public void switchStateAndInfoGoToTheirEndpoints() throws Exception {
        backend.ok(NetUrls.VOICE_CHAT_SWITCH, "null");
        backend.ok(NetUrls.VOICE_CHAT_STATE, "null");
        backend.ok(NetUrls.COMPLETE_VOICE_CHAT_INFO, "null");

        Backend.await(api.setVoiceChatEnabled(true).test()).assertValueCount(1);
        // An enabled flag of true goes out as type "1"; below, available false goes out as "2".
        assertEquals("1", backend.stub.waitFor(NetUrls.VOICE_CHAT_SWITCH, 1000).form.get("type"));
        Backend.await(api.setVoiceChatAvailable(false).test()).assertValueCount(1);
        assertEquals("2", backend.stub.waitFor(NetUrls.VOICE_CHAT_STATE, 1000).form.get("type"));
        Backend.await(api.completeVoiceChatInfo(false, true, "2000-01-01").test()).assertValueCount(1);
        BackendStub.Request info = backend.stub.waitFor(NetUrls.COMPLETE_VOICE_CHAT_INFO, 1000);
        assertEquals("2000-01-01", info.form.get("birthday"));
        // With these arguments the birthday is sent as given, but no sex field is sent at all.
        assertFalse(info.form.containsKey("sex"));
    }

    @Test
    public void aChatIsInvitedUnlockedDealtQueriedAndHungUp() throws Exception {
        // /chat/hangUp gets no reply here, and that is what makes the hangUp call below fail with
        // 404.
        backend.ok("/chat/inviteChat", "{}");
        backend.ok("/chat/unlock", "{}");
        backend.ok("/chat/dealChat", "null");
        backend.ok("/chat/queryInfo", "{}");

        Backend.await(api.inviteChat("7").test()).assertValueCount(1);
        assertEquals("7", backend.stub.waitFor("/chat/inviteChat", 1000).form.get("toUid"));
        Backend.await(api.unlockChat("c1").test()).assertValueCount(1);
        Backend.await(api.dealChat("c1", 3).test()).assertValueCount(1);
        assertEquals("3", backend.stub.waitFor("/chat/dealChat", 1000).form.get("type"));
        Backend.await(api.getChatInfo("c1").test()).assertValueCount(1);
        assertEquals("c1", backend.stub.waitFor("/chat/queryInfo", 1000).form.get("chatId"));
        // the server's error reaches the subscriber
        Backend.await(api.hangUp("c1").test()).assertError(e -> e instanceof ApiException
                && ((ApiException) e).getCode() == 404);
        // The request was still sent with its chatId even though the reply was an error.
        assertTrue(backend.stub.waitFor("/chat/hangUp", 1000).form.containsKey("chatId"));
    }
}
