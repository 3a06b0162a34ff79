package com.lormedex.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lormedex.feizao.model.Result;
import com.lormedex.feizao.model.ResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tv.guojiang.core.message.MessageBusManager;
import tv.guojiang.core.message.MessageInfo;
import tv.guojiang.core.message.MessageListener;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    public static class Room {
        public String rid;
    }

    /** A request as the socket handlers write them: a typed bean for one cmd, else the plain result. */
    private static class RoomRequest extends BaseRequest {
        @Override
        public void handleResponse(String jsonString) {
            Result result = parseResult(jsonString);
            if ("onInitRoom".equals(result.cmd)) {
                postResultBean(parseBeanOfClasses(jsonString, Room.class), jsonString);
            } else {
                postResult(result, jsonString);
            }
        }
    }

    @Test
    public void aParsedReplyReachesTheListenersOfItsCmd() {
        List<MessageInfo> got = new ArrayList<>();
        List<MessageInfo> other = new ArrayList<>();
        MessageListener listener = got::add;
        MessageBusManager.getInstance().register(new String[]{"onInitRoom", "onLogin"}, listener);
        MessageBusManager.getInstance().register("onLogout", other::add);

        String json = "{\"cmd\":\"onInitRoom\",\"errno\":0,\"msg\":\"\",\"data\":{\"rid\":\"88\"}}";
        new RoomRequest().handleResponse(json);
        new RoomRequest().handleResponse("{\"cmd\":\"onLogin\",\"errno\":\"0\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, got.size());
        assertEquals("onInitRoom", got.get(0).key);
        assertEquals(json, got.get(0).body);
        ResultBean<?> bean = (ResultBean<?>) got.get(0).data;
        assertEquals("0", bean.errno);
        assertEquals("88", ((Room) bean.data).rid);
        assertEquals("onLogin", ((Result) got.get(1).data).cmd);
        assertTrue(other.isEmpty());

        MessageBusManager.getInstance().unregister("onLogin", listener);
        new RoomRequest().handleResponse("{\"cmd\":\"onLogin\",\"errno\":\"0\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
    }

    @Test
    public void unreadableTextParsesToNull() {
        RoomRequest request = new RoomRequest();
        assertNull(request.parseResult("not json"));
        assertNull(request.parseBeanOfClasses("{\"data\":[1,2]}", Room.class));
    }
}
