package com.lormedex.feizao.live.model;

/**
 * PK 邀请。
 */
public class OnInvitePK {
    /** 本次PK的ID */
    public String pkId;
    /** 邀请方主播 */
    public String nickname;
    public String headPic;
}
