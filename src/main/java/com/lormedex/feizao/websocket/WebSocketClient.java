/*
 * Keeps at most one OkHttp WebSocket per instance. connect opens it, each command method builds a
 * JSON object through the Frame chain and sends it as text, and close ends it. A command sent
 * before connect or after close is only logged, because send skips a null socket. All instances
 * share one static OkHttpClient.
 */
package com.lormedex.feizao.websocket;

import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.websocket.listener.ChatMessageCallback;
import com.lormedex.feizao.websocket.listener.WeakSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

/**
 * The live room's socket: opened on OkHttp with a WeakSocketListener to the room's socket
 * address, it sends the room's commands as JSON text frames {"cmd": ..., ...}.
 */
public class WebSocketClient {

    private static final String TAG = WebSocketClient.class.getSimpleName();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private WebSocket webSocket;

    public void connect(String url, ChatMessageCallback callback) {
        // Closing first means a second connect does not leave the earlier socket open.
        close();
        webSocket = CLIENT.newWebSocket(new Request.Builder().url(url).build(), new WeakSocketListener(callback));
    }

    /**
     * 选择任务：观众选一个任务去完成（type 1）
     */
    public void selectMission(int missionId, int type) {
        send(command("selectMission").put("missionId", missionId).put("type", type));
    }

    /**
     * 发送聊天消息
     */
    public void sendMsg(String msg) {
        send(command("sendMsg").put("msg", msg));
    }

    public void close() {
        if (webSocket != null) {
            // 1000 is the WebSocket normal-closure code; nulling the field turns later sends into
            // log-only calls.
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    private Frame command(String cmd) {
        return new Frame().put("cmd", cmd);
    }

    private void send(Frame frame) {
        Logger.debug(TAG, "send: " + frame.json);
        if (webSocket != null) {
            webSocket.send(frame.json.toString());
        }
    }

    /** A frame's JSON, built in a chain. */
    private static class Frame {
        final JSONObject json = new JSONObject();

        Frame put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                // Wraps the checked JSONException in an unchecked one so put calls can chain.
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }
}
