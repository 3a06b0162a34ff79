/*
 * Bundles the five ranking categories that one ranking response carries, each held as a RankBean.
 */
package com.lormedex.feizao.model;

public class RankDataBean {
    // 最新热门（直播热榜）
    public RankBean hotRank;
    // PK榜
    public RankBean pk;
    // 收入榜（主播收益榜）
    public RankBean moderatorIncomeRank;
    // 关注榜（主播人气榜）
    public RankBean moderatorAttentionRank;
    // 消费榜（用户贡献榜）
    public RankBean userConsumeRank;
}
