package com.lormedex.feizao.websocket.listener;

/**
 * 推送服务的回调，以及服务器主动推送的事件回调
 */

public interface PushNotifyCallback extends WebSocketCallback {

    //推送相关回调

    void onOpen();

    //推送相关回调
    void onNotify(String title, String content, String type, String value, String traceid, String code);

}
