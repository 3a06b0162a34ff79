/*
 * Runs GPushManager end to end against a BackendStub websocket. The stub replays scripted frames,
 * GPushService is bound through Robolectric's shadow application, and each frame that parses is
 * posted on MessageBusManager under its cmd. The test also checks that the socket sends a ping,
 * passes PHPSESSID in its handshake query, and delivers text from sendMessage to the server. A
 * second test calls PushWebSocketListener.onFailure directly and checks that its callback hears
 * onClose.
 */
package com.lormedex.feizao.websocket.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.lormedex.feizao.common.AppConstants;
import com.lormedex.feizao.model.Result;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.testing.Backend;
import com.lormedex.feizao.voicechat.model.OnUpdateOnlineNumBean;
import com.lormedex.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.guojiang.core.message.MessageBusManager;
import tv.guojiang.core.message.MessageInfo;
import tv.guojiang.core.message.MessageListener;

@RunWith(RobolectricTestRunner.class)
public class GPushManagerTest {

    /**
     * Gives the stub server its root directory, which is fresh for each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created in startStandIn and stopped in stopStandIn, so each test has its own server and
     * port.
     */
    private BackendStub stub;

    /** The push socket's scheme is the url format's (ws: or wss:), so the stand-in serves that. */
    @Before
    public void startStandIn() throws Exception {
        stub = new BackendStub(folder.getRoot());
        (AppConstants.GPUSH_URL_FORMAT.startsWith("wss") ? stub.https() : stub).start();
    }

    @After
    public void stopStandIn() throws Exception {
        stub.stop();
    }

    @Test
    public void theSocketPingsAndHandsEachFrameToTheBus() throws Exception {
        // These frames are served on "/" in order; the first is not JSON, and each of the other
        // three carries a cmd that is registered below.
        stub.frames("/", "not json",
                "{\"cmd\":\"onUpdateOnlineNum\",\"errno\":\"0\",\"msg\":\"\",\"data\":{}}",
                "{\"cmd\":\"onSomethingNew\",\"errno\":\"0\",\"msg\":\"\"}",
                "{\"cmd\":\"onChatBegin\",\"errno\":\"301\",\"msg\":\"busy\"}");
        Map<String, MessageInfo> got = new ConcurrentHashMap<>();
        // Keyed by cmd, so a repeated cmd would replace the earlier message rather than add to the
        // count.
        MessageListener listener = info -> got.put(info.key, info);
        String[] keys = {"onUpdateOnlineNum", "onSomethingNew", "onChatBegin"};
        MessageBusManager.getInstance().register(keys, listener);

        Application app = RuntimeEnvironment.getApplication();
        GPushService service = Robolectric.setupService(GPushService.class);
        // Makes the application's bindService hand back this service's binder, so init binds to a
        // real GPushService instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, GPushService.class), service.onBind(null));
        GPushManager manager = GPushManager.getInstance();
        manager.init(app);
        // Runs the main-looper work queued by init, such as the service connection, before
        // connecting.
        shadowOf(Looper.getMainLooper()).idle();
        // Host and port are passed as strings and combined through the url format that also picked
        // ws or wss above.
        manager.connect("127.0.0.1", String.valueOf(stub.port()));

        Backend.idleUntil(() -> got.size() == 3 && stub.framesReceived("/").contains("{\"cmd\":\"ping\"}"));
        // The bus is a process-wide singleton, so the listener is removed before it could see
        // messages from other tests.
        MessageBusManager.getInstance().unregister(keys, listener);
        assertEquals(3, got.size());
        // A success frame carrying data is posted as a ResultBean whose data is parsed into
        // OnUpdateOnlineNumBean.
        assertTrue(((ResultBean<?>) got.get("onUpdateOnlineNum").data).data instanceof OnUpdateOnlineNumBean);
        // an error reply is posted plain, under its cmd
        assertEquals("busy", ((Result) got.get("onChatBegin").data).msg);
        assertTrue(stub.framesReceived("/").contains("{\"cmd\":\"ping\"}"));
        // The handshake request's query includes a PHPSESSID parameter.
        assertTrue(stub.waitFor("/", 1000).query.containsKey("PHPSESSID"));

        manager.sendMessage("{\"cmd\":\"hello\"}");
        Backend.idleUntil(() -> stub.framesReceived("/").contains("{\"cmd\":\"hello\"}"));
        assertTrue(stub.framesReceived("/").contains("{\"cmd\":\"hello\"}"));
        manager.disconnect();
    }

    @Test
    public void aFailedPushSocketTellsItsCallbackItClosed() {
        AtomicBoolean closed = new AtomicBoolean();
        // Built without any socket, so onFailure can be driven directly with null arguments.
        PushWebSocketListener listener = new PushWebSocketListener();
        listener.setListener(new GPushController.GPushSocketCallback() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onClose() {
                closed.set(true);
            }

            @Override
            public void onTextMessage(String payload) {
            }
        });

        listener.onFailure(null, new IOException("network down"), null);
        assertTrue(closed.get());
    }
}
