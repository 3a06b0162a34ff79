/*
 * Flat data holder for a broadcast gift message. It groups the sender's profile and rank fields,
 * the gift and its cost, combo counters, activity and task fields, badges and member effect
 * fields. Where a JSON key differs from the field name, @SerializedName maps it, so the
 * annotation, not the field name, decides which key fills the field. The class has no methods, so
 * callers read and check every field themselves.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 下发送礼信息
 */
public class OnSendGifBean {
    public String fromUid;
    /**
     * The key is spelled with a lowercase n, unlike the field, so renaming the field does not
     * change parsing but editing the annotation does.
     */
    @SerializedName("fromNickname")
    public String fromNickName;
    public String fromHeadPic;
    /**
     * 用户的房管等级，如果为0则不是房管
     */
    public int fromModeratorLevel;
    public String[] fromMedals; // 用户的勋章信息
    public String fromGuardType; // 用户守护类型
    public boolean fromIsGuard; // 此用户是否是守护
    public int fromType;
    public int fromLevel;
    public String giftPic;
    public int giftId;
    public String giftName;
    /**
     * cost and leftCoin are strings, so callers must parse them before doing arithmetic.
     */
    public String cost;
    public String leftCoin;
    /**
     * gif礼物需要展示默认数量
     */
    public int num;

    public OnSendGifBonusBean giftBonus;
    public boolean combo;

    /**
     * 对应不同网络bean中的total
     */
    public int comboNum;
    /**
     * The combo count arrives twice, as the int comboNum and the string comboGiftNum, and the two
     * are filled independently.
     */
    public String comboGiftNum;

    /*------------- 任务系统 -------------*/
    /** 活动类型，0：无，1：转盘，2：连击，3：守护，4:舞台 ，5:atmobox */
    public int activityType;
    public String activityId;
    /** 箱子声音 */
    public String androidEffect;
    /** 开箱声音 */
    public String androidEffect1;
    /*------------- atomobox活动 -------------*/
    public int activityTotalGiftNum;
    /*------------- 舞台活动 -------------*/
    public String bonusButtonEnabled; // 1 取消分红; 0 不取消分红
    /** 活动类型 - 舞台 */
    public final static int ACTIVITY_TYPE_STAGE = 4;


    /** 广播的消息ID，每条广播消息的ID，是唯一标识 */
    public String msgId;
    /** 展示时间 */
    public String time;
    /** 0 不是点亮，1 自己点亮，2 勋章点亮，3电池点亮*/
    public String locGift;

    public String fansMedal;
    public String familyMedal;
    /*------------- 会员特效 -------------*/
    @SerializedName("pid")
    public String pId;
    /**
     * The lowercase keys pid, pname and ptype fill the camel-cased fields pId, pName and pType.
     */
    @SerializedName("pname")
    public String pName;
    @SerializedName("ptype")
    public int pType;

    public String pkgItemsetId;

    public int hitbangTicketNum;

    public int stBoCurNum;
    public int stBoCurTarNum;
}
