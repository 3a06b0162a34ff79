/*
 * Bridges OkHttp socket events to a ChatMessageCallback that is held only weakly, so this listener
 * does not keep it alive. Open and closed events become onConnected and onClose, and each is
 * skipped once the callback has been collected. Non-empty text frames go to a LiveWebSocketHandler
 * rather than to the callback. Binary frames, closing and failure get only the default behaviour.
 */
package com.lormedex.feizao.websocket.listener;

import android.text.TextUtils;

import com.lormedex.feizao.library.util.Logger;
import com.lormedex.websocket.LiveWebSocketHandler;

import java.lang.ref.WeakReference;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * 聊天消息
 */

public class WeakSocketListener extends WebSocketListener {

    private WeakReference<ChatMessageCallback> callbackRef;
    private LiveWebSocketHandler parser;

    public WeakSocketListener(ChatMessageCallback callback) {
        callbackRef = new WeakReference<>(callback);
        // There is one parser per listener, and every non-empty text frame passes through it.
        parser=new LiveWebSocketHandler();
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);

        if (callbackRef.get() != null) {
            callbackRef.get().onConnected();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        Logger.debug("WebSocket", "onMessage: " + text);
        // Null or empty frames are not parsed.
        if (!TextUtils.isEmpty(text)) {
            parser.parse(text);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);

    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        if (callbackRef.get() != null) {
            callbackRef.get().onClose(code, reason);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
    }
}
