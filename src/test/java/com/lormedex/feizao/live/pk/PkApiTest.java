/*
 * Checks PkApi's two callback calls against the Backend stub: reading the PK status of a room and
 * refusing an invite. A single shared callback appends a bean on success and an "errno:msg" string
 * on failure to results. The list is never cleared, so each wait counts up to the call's position.
 */
package com.lormedex.feizao.live.pk;

import static org.junit.Assert.assertEquals;

import com.lormedex.feizao.live.model.http.LiveGetPKStateBean;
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
public class PkApiTest {

    @Rule
    public Backend backend = new Backend();

    private final List<Object> results = new ArrayList<>();

    private final ResponseCallback<Object> callback = new ResponseCallback<Object>() {
        @Override
        public void onSuccess(Object result) {
            results.add(result);
        }

        @Override
        public void onFailure(int errno, String msg) {
            results.add(errno + ":" + msg);
        }
    };

    @Test
    public void pkStatusIsReadAndAnInviteIsRefused() throws Exception {
        backend.ok("/pk/pkStatus", "{\"pkId\":\"p1\",\"pkTime\":300,\"currentPkTime\":120}");
        // reply sets the whole raw body, here an error with a numeric errno of 401.
        backend.stub.reply("/pk/dealInvite", "{\"errno\":401,\"msg\":\"expired\"}");

        PkApi.getPkStatus(RuntimeEnvironment.getApplication(), "7", callback);
        Backend.idleUntil(() -> results.size() == 1);
        LiveGetPKStateBean state = (LiveGetPKStateBean) results.get(0);
        assertEquals("p1", state.data.pkId);
        // currentPkTime is an Integer, so it is compared with a boxed value.
        assertEquals(Integer.valueOf(120), state.data.currentPkTime);
        // The room id given to getPkStatus goes into the form as rid.
        assertEquals("7", backend.stub.waitFor("/pk/pkStatus", 1000).form.get("rid"));

        PkApi.dealInvite(RuntimeEnvironment.getApplication(), "p1", false, callback);
        // Waits for a second entry, since the first is still the status bean.
        Backend.idleUntil(() -> results.size() == 2);
        assertEquals("401:expired", results.get(1));
        // Refusing the invite (false) is sent as type "2".
        assertEquals("2", backend.stub.waitFor("/pk/dealInvite", 1000).form.get("type"));
    }
}
