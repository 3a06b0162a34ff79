package com.lormedex.feizao.websocket.model;

/**
 * 连麦信息。
 */
public class VideoChat {
}
