package com.lormedex.feizao.live.model;

/**
 * 直播间任务：送够 giftNum 个礼物 giftId 即完成。
 */
public class LiveMission {

    public int id;
    public String name;
    /** 1 为特殊任务，其余为普通任务 */
    public int type;
    /** 1 为进行中 */
    public int status;
    public int giftId;
    public int giftNum;
    public String giftIcon;
    public int completeNum;
    /** 列表里是否选中（本地状态） */
    public boolean isChecked;
}
