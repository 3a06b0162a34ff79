package com.lormedex.feizao.live.model;

/**
 * 打赏消息（房间按 data 的 JSON 读）。
 */
public class OnNewRewardsBean {
}
