package com.lormedex.feizao.model;

public class RankUserBean {
    // 用户id
    public String uid;
    // 昵称
    public String nickname;
    // 头像
    public String headPic;
    // 用户等级
    public int level;
    // 粉丝勋章
    public String mid;
    // 勋章等级
    public int moderatorLevel;
    // 认证标识
    public boolean verified;
    // 认证信息
    public String verifyInfo;

    /**
     * Starts at 0, so a missing value reads as zero rather than absent.
     */
    public int hot_count =0;

    public String winCount;

}
