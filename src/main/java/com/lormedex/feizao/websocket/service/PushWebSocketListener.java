/*
 * Relays socket events to the single GPushSocketCallback that GPushController installs, and offers
 * a Gson helper for GPushInfo.
 */
package com.lormedex.feizao.websocket.service;

import com.lormedex.feizao.common.GsonHelper;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * Adapts OkHttp events to GPushSocketCallback. Open, text message, closed and failure (as a close)
 * are forwarded. Binary frames and closing are ignored.
 */
public class PushWebSocketListener extends WebSocketListener {

    /**
     * Must be set before the socket opens, because the forwarding methods call it without a null
     * check.
     */
    private GPushController.GPushSocketCallback listener;

    public void setListener(GPushController.GPushSocketCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        listener.onOpen();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);

        listener.onTextMessage(text);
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
        listener.onClose();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        // No Throwable or response is passed on, so the callback cannot tell a failure from a
        // clean close; both lead to the same reconnect.
        listener.onClose();
    }

    /**
     * Returns null whenever Gson throws on the input.
     */
    public GPushInfo parseInfo(String json) {

        GPushInfo info = null;
        try {
            info = GsonHelper.fromJson(json, GPushInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
