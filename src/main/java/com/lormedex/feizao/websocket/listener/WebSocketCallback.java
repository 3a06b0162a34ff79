/*
 * Connection callbacks shared by the chat and push callback interfaces.
 */
package com.lormedex.feizao.websocket.listener;

public interface WebSocketCallback {

    void onClose(int code, String reason);

    void onEvent(String event, String data, String originalData);

    void onConnected();
}
