/*
 * Checks that LiveApi.fetchCurrentTaskList hands every outcome to its ResponseCallback: a parsed
 * mission list on success, and an "errno:msg" string on a server error, on a body that is not
 * JSON, and when the stub server is stopped. The fetchCurrentTaskList helper collects whatever the
 * callback delivers into results and waits until something arrives. Each call therefore finishes
 * one request before the test changes the stub's reply for the next.
 */
package com.lormedex.feizao.live.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lormedex.feizao.live.model.http.LiveCurrentTaskListResultBean;
import com.lormedex.feizao.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.lormedex.feizao.framework.net.impl.ResponseCallback;

@RunWith(RobolectricTestRunner.class)
public class LiveApiTest {

    @Rule
    public Backend backend = new Backend();

    private final List<Object> results = new ArrayList<>();

    private Object fetchCurrentTaskList() throws InterruptedException {
        // Cleared first so that get(0) below is this call's outcome and not one left from an
        // earlier call.
        results.clear();
        LiveApi.fetchCurrentTaskList(RuntimeEnvironment.getApplication(), new ResponseCallback<LiveCurrentTaskListResultBean>() {
            @Override
            public void onSuccess(LiveCurrentTaskListResultBean result) {
                results.add(result);
            }

            @Override
            public void onFailure(int errno, String msg) {
                // Failures are folded into a String and successes stay beans, so callers tell them
                // apart by type, e.g. "2001:closed".
                results.add(errno + ":" + msg);
            }
        }, "m1");
        // The callback arrives asynchronously; without this wait results.get(0) would throw on an
        // empty list.
        Backend.idleUntil(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void currentMissionsOrTheFailureArriveThroughTheCallback() throws Exception {
        backend.ok("/roomMission/getRoomMissions", "[{\"id\":5,\"giftNum\":10,\"completeNum\":4}]");
        LiveCurrentTaskListResultBean bean = (LiveCurrentTaskListResultBean) fetchCurrentTaskList();
        assertEquals(5, bean.data.get(0).id);
        assertEquals(4, bean.data.get(0).completeNum);
        // The member id passed to fetchCurrentTaskList must reach the server as the form field
        // "mid".
        assertEquals("m1", backend.stub.waitFor("/roomMission/getRoomMissions", 1000).form.get("mid"));

        backend.stub.reply("/roomMission/getRoomMissions", "{\"errno\":\"2001\",\"msg\":\"closed\"}");
        // The server sends errno as the JSON string "2001", yet the callback's int errno prints as
        // 2001.
        assertEquals("2001:closed", fetchCurrentTaskList());

        // Only the prefix is compared, because the test does not fix the message text for network
        // failures.
        String network = ResponseCallback.ERRNO_NETWORK + ":";
        // A malformed body is reported with the same network errno as an unreachable server.
        backend.stub.reply("/roomMission/getRoomMissions", "{oops");
        assertTrue(fetchCurrentTaskList().toString().startsWith(network));

        backend.stub.stop();
        assertTrue(fetchCurrentTaskList().toString().startsWith(network));
    }
}
