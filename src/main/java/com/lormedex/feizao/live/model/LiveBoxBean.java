/*
 * Holds one room chest: its id, owner details, command and countdown.
 */
package com.lormedex.feizao.live.model;

/**
 * 直播间宝箱。
 */
public class LiveBoxBean {

    public String boxId;
    public String nickname;
    public String headPic;
    public String command;
    /** 剩余秒数 */
    public long leftTime;
}
