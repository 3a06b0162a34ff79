/*
 * A plain holder with public fields and no logic; onlineNum and the tag color are kept as strings,
 * not numbers.
 */
package com.lormedex.feizao.model;

/**
 * 首页、关注列表里的主播（直播间）。
 */
public class AnchorBean {

    public String rid;
    public String nickname;
    public String headPic;
    public String announcement;
    public String videoPlayUrl;
    public String onlineNum;
    public String recommendTag;
    public String recommendTagBgColor;
    public String serviceQQ;
    public boolean isOfficialRecommend;
}
