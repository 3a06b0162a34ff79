/*
 * Carries the room system message text in its single msg field.
 */
package com.lormedex.feizao.live.model;

/**
 * 房间系统消息。
 */
public class OnSysMessageBean {
    public String msg;
}
