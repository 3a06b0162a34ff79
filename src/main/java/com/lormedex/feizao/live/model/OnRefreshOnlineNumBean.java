package com.lormedex.feizao.live.model;

/**
 * 在线人数（房间按 data 的 JSON 读）。
 */
public class OnRefreshOnlineNumBean {
}
