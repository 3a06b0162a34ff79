/*
 * Feeds JSON text to LiveWebSocketHandler and checks what reaches the MessageBusManager listeners:
 * the key, the raw body, and a ResultBean or a plain Result as data. Posting runs on the main
 * looper, so each check idles it first.
 */
package com.lormedex.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lormedex.feizao.live.model.OnInitRoomBean;
import com.lormedex.feizao.model.Result;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.websocket.LiveWebSocketHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tv.guojiang.core.message.MessageBusManager;
import tv.guojiang.core.message.MessageInfo;
import tv.guojiang.core.message.MessageListener;

/** BaseRequest's parse and post helpers, through the room socket's handler. */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    @Test
    public void aParsedFrameReachesTheListenersOfItsCmd() {
        List<MessageInfo> got = new ArrayList<>();
        // The onLogout listener stays empty, which shows a frame reaches only the listeners of its
        // own cmd.
        List<MessageInfo> other = new ArrayList<>();
        MessageListener listener = got::add;
        MessageBusManager.getInstance().register(new String[]{"onInitRoom", "onSendFlower"}, listener);
        MessageBusManager.getInstance().register("onLogout", other::add);

        // errno is a JSON number here and is read back below as the string "0".
        String json = "{\"cmd\":\"onInitRoom\",\"errno\":0,\"msg\":\"\",\"data\":{\"uid\":\"88\"}}";
        LiveWebSocketHandler handler = new LiveWebSocketHandler();
        handler.parse(json);
        handler.parse("{\"cmd\":\"onSendFlower\",\"errno\":\"0\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, got.size());
        assertEquals("onInitRoom", got.get(0).key);
        // The message body is the raw frame text, unchanged.
        assertEquals(json, got.get(0).body);
        ResultBean<?> bean = (ResultBean<?>) got.get(0).data;
        assertEquals("0", bean.errno);
        // The JSON key "uid" fills the bean field uId.
        assertEquals("88", ((OnInitRoomBean) bean.data).uId);
        // A frame without data is posted as a plain Result.
        assertEquals("onSendFlower", ((Result) got.get(1).data).cmd);
        assertTrue(other.isEmpty());

        // Only onSendFlower is removed; onInitRoom stays registered, and the next onSendFlower
        // frame leaves the count at 2.
        MessageBusManager.getInstance().unregister("onSendFlower", listener);
        handler.parse("{\"cmd\":\"onSendFlower\",\"errno\":\"0\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
    }

    @Test
    public void unreadableTextParsesToNullAndIsNotPosted() {
        LiveWebSocketHandler handler = new LiveWebSocketHandler();
        assertNull(handler.parseResult("not json"));
        // The bean expects an object, so an array under data gives null.
        assertNull(handler.parseBeanOfClasses("{\"data\":[1,2]}", OnInitRoomBean.class));
        // The test passes only if parsing unreadable text throws nothing.
        handler.parse("not json");
    }

    @Test
    public void aBeanParsesIntoTheTypeOfItsSubclass() {
        // The anonymous subclass carries ResultBean<OnInitRoomBean> as its generic supertype,
        // which is where the parse gets the data type.
        ResultBean<OnInitRoomBean> bean = new LiveWebSocketHandler().parseBean(
                "{\"cmd\":\"onInitRoom\",\"data\":{\"uid\":\"88\"}}", new ResultBean<OnInitRoomBean>() {
                });
        assertEquals("88", bean.data.uId);
    }
}
