package com.lormedex.feizao.live.model.http;

/**
 * 主播的守护。
 */
public class LiveAnchorGuard {
}
