package com.lormedex.feizao.live.model;

/**
 * 用户升级（房间按 data 的 JSON 读）。
 */
public class OnUserLevelIncreasBean {
}
