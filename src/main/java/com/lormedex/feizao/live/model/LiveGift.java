package com.lormedex.feizao.live.model;

/**
 * 直播间礼物。
 */
public class LiveGift {
}
