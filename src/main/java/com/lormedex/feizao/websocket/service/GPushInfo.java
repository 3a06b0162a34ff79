package com.lormedex.feizao.websocket.service;

/**
 * A push socket message, as PushWebSocketListener.parseInfo reads it.
 */
public class GPushInfo {
}
