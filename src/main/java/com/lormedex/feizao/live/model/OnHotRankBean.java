package com.lormedex.feizao.live.model;

/**
 * 热门排行（房间按 data 的 JSON 读）。
 */
public class OnHotRankBean {
}
