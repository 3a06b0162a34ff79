/*
 * One gift-rank row; cost is kept as a string, level as int.
 */
package com.lormedex.feizao.live.model;

/**
 * 直播间礼物榜的一行。
 */
public class LiveRoomRankBean {

    public String headPic;
    public String nickname;
    public String cost;
    public int level;
}
