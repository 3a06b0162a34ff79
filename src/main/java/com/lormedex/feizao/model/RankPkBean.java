package com.lormedex.feizao.model;

/**
 * winner and loser are strings, so compare them as text ("1", "0", "-1"), not as numbers.
 */
public class RankPkBean {
    // 我的数据-胜输标识
    // 本周与上周
    // 1胜,0输,-1未pk
    public String winner;
    // 所有榜
    // 1胜,0未胜,-1未pk
    public String loser;
    // 我的胜率 [0.00~100.00]
    // 未pk时为0
    public float winRate;
}
