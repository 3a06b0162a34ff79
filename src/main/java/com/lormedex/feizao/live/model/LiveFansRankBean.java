package com.lormedex.feizao.live.model;

/**
 * 送礼粉丝榜。
 */
public class LiveFansRankBean {
}
