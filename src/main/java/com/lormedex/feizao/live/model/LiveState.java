package com.lormedex.feizao.live.model;

/**
 * 直播间状态。
 */
public class LiveState {
}
