/*
 * Data holder for a PK start message, carrying the opponent's room, stream and profile fields, the
 * PK id and pkCard.
 */
package com.lormedex.feizao.live.model;

/**
 * type = pk_start
 */
public class OnPKStart {
    public String topic;
    /** 对方的room id */
    public String otherRid;
    public String otherUrl;
    public String otherPic;
    public String otherNickname;
    public String headPic;
    /** 本次PK的ID */
    public String pkId;
    public String playUrl;

    public int pkCard;
}
