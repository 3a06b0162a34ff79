/*
 * Carries only the message text shown for this event, in msg.
 */
package com.lormedex.feizao.live.model;

/**
 * 踢主播。
 */
public class OnTiModeratorBean {
    public String msg;
}
