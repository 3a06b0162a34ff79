package com.lormedex.feizao.live.model;

/**
 * 系统信息（房间按 data 的 JSON 读）。
 */
public class OnSystemMessageBean {
}
