/*
 * Tests ReconnectingWebSocket against the stub server's websocket path "/chat". The tests cover
 * three cases: a server-side close makes the socket reopen after a delay, a manual restart opens a
 * new socket without forwarding the old socket's close to the wrapped listener, and destroy
 * cancels a reopen that is still pending. Time is advanced on Robolectric's main looper, which is
 * where the reopen delay elapses.
 */
package com.lormedex.feizao.websocket.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lormedex.feizao.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

@RunWith(RobolectricTestRunner.class)
public class ReconnectingWebSocketTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void aSocketTheServerClosesIsOpenedAgain() throws Exception {
        AtomicInteger opens = new AtomicInteger();
        ReconnectingWebSocket socket = new ReconnectingWebSocket(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                opens.incrementAndGet();
            }
        }) {
        };
        socket.connect(backend.stub.url().replaceFirst("^http", "ws") + "chat");
        // close returns how many sockets on the path it closed; requiring 1 makes sure the server
        // really dropped the open socket.
        Backend.idleUntil(() -> opens.get() == 1 && backend.stub.close("/chat", ReconnectingWebSocket.GOING_AWAY) == 1);

        // the restart comes 2 s after the close
        Backend.idleUntil(() -> {
            // Each poll moves the main looper's clock forward by 500 ms, so the 2 s restart delay
            // passes after about four polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return opens.get() == 2;
        });
        assertEquals(2, opens.get());
        socket.destroy();
    }

    @Test
    public void aRestartedSocketStaysConnectedAfterItsOldSocketCloses() throws Exception {
        AtomicInteger opens = new AtomicInteger();
        AtomicInteger closesForwarded = new AtomicInteger();
        AtomicInteger closes = new AtomicInteger();
        ReconnectingWebSocket socket = new ReconnectingWebSocket(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                opens.incrementAndGet();
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closesForwarded.incrementAndGet();
            }
        }) {
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                // Calling super keeps the wrapper's own close handling, and the counter then
                // records every close the wrapper sees, whether or not it is forwarded.
                super.onClosed(webSocket, code, reason);
                closes.incrementAndGet();
            }
        };
        String url = backend.stub.url().replaceFirst("^http", "ws") + "chat";
        socket.connect(url);
        Backend.idleUntil(() -> opens.get() == 1);

        socket.restart(url);
        // The restart opens a second socket and closes the first, so the test waits for the count
        // of two opens and one close.
        Backend.idleUntil(() -> opens.get() == 2 && closes.get() == 1);
        assertTrue(socket.isConnected());
        // The old socket's close was seen by the wrapper but not passed on to the listener.
        assertEquals(0, closesForwarded.get());

        // destroyed while a restart is queued: no socket opens after it
        Backend.idleUntil(() -> backend.stub.close("/chat", ReconnectingWebSocket.GOING_AWAY) == 1);
        Backend.idleUntil(() -> closes.get() == 2);
        socket.destroy();
        // Three seconds is more than the 2 s delay, and the real sleep gives any network attempt
        // time to reach the stub.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(500);
        // Only two handshakes reached /chat, the connect and the restart, so the queued reopen
        // never ran.
        assertEquals(2, backend.stub.requests().stream().filter(r -> r.path.equals("/chat")).count());
    }
}
