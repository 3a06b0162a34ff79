/*
 * Carried in FansMedalListBean.fansGift; count is how many gifts come with it.
 */
package com.lormedex.feizao.fansmedal.model;

/**
 * 成为粉丝后可领的礼物：勋章图（相对 usermodel_base）、礼物图、名称和数量。
 */
public class LiveFansGift {
    public String medalPic;
    public String giftImage;
    public String giftName;
    public int count;
}
