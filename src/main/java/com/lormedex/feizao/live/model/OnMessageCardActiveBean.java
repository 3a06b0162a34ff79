package com.lormedex.feizao.live.model;

/**
 * 信息卡（房间按 data 的 JSON 读）。
 */
public class OnMessageCardActiveBean {
}
