package com.lormedex.feizao.live.model;

/**
 * 广播卡信息。
 */
public class LiveBroadcastCard {
}
