package com.lormedex.feizao.live.api;

import static org.junit.Assert.assertEquals;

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

    @Test
    public void currentMissionsArriveThroughTheCallback() throws Exception {
        backend.ok("/roomMission/getRoomMissions", "[{\"id\":5,\"giftNum\":10,\"completeNum\":4}]");
        List<Object> results = new ArrayList<>();
        LiveApi.fetchCurrentTaskList(RuntimeEnvironment.getApplication(), new ResponseCallback<LiveCurrentTaskListResultBean>() {
            @Override
            public void onSuccess(LiveCurrentTaskListResultBean result) {
                results.add(result);
            }

            @Override
            public void onFailure(int errno, String msg) {
                results.add(errno + ":" + msg);
            }
        }, "m1");
        Backend.idleUntil(() -> !results.isEmpty());

        LiveCurrentTaskListResultBean bean = (LiveCurrentTaskListResultBean) results.get(0);
        assertEquals(5, bean.data.get(0).id);
        assertEquals(4, bean.data.get(0).completeNum);
        assertEquals("m1", backend.stub.waitFor("/roomMission/getRoomMissions", 1000).form.get("mid"));
    }
}
