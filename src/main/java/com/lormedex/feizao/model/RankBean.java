/*
 * Groups one ranking category: a flag for moderator data, the current user's weekly and all-time
 * PK figures, and user lists for this week, last week and all time.
 */
package com.lormedex.feizao.model;

import java.util.List;

public class RankBean {
    // 当前排行分类是否有主持人数据
    public boolean isModerator;

    // 本周榜-我的数据
    public RankPkBean myWeek;
    // 所有榜-我的数据
    public RankPkBean myAll;


    // 本周榜-主播
    public List<RankUserBean> week;
    // 上周榜-主播
    public List<RankUserBean> last;
    // 所有榜-主播
    public List<RankUserBean> all;
}
