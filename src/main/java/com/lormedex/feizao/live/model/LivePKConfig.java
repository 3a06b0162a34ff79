/*
 * Holds PK timing settings plus the state of a PK already running when the room opens; the current
 * fields are Integer, so unlike the int settings they can be null.
 */
package com.lormedex.feizao.live.model;

/**
 * PK 配置（秒）和进入房间时的 PK 状态。
 */
public class LivePKConfig {

    public int countDownTime;
    public int pkDealTime;
    public int pkTime;
    public int punishTime;
    public String startMsg;
    public String pkId;
    public String otherRid;
    public String headPic;
    public String otherPic;
    public String otherNickname;
    public String topic;
    public String winner;
    public String punish;
    public Integer currentCountDown;
    public Integer currentPkTime;
    public Integer currentPunishTime;
    public OnPKGift currentScore;
}
