/*
 * Gson model of a profile from the social API, mixing anchor fields, user fields and fields common
 * to both, as the section comments mark. Each field is filled from the JSON key in its
 * SerializedName. Keys absent from a response leave the Java defaults: null for objects, 0 for
 * numbers and false for booleans.
 */
package com.lormedex.feizao.social.model.http;

import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.social.model.Tag;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Person {
    // 主播字段
    @SerializedName("moderatorLevelName")
    public String moderatorLevelName;

    @SerializedName("moderatorLevel")
    public String moderatorLevel;

    @SerializedName("moderatorLevelCoin")
    public String moderatorLevelCoin;

    /**
     * The next anchor level is an int, while the current level and its coin counts are strings.
     */
    @SerializedName("moderatorNextLevel")
    public int moderatorNextLevel;

    @SerializedName("moderatorNextLevelNeedCoin")
    public String moderatorNextLevelNeedCoin;

    @SerializedName("playForecast")
    public String playForecast;

    @SerializedName("videoPlayUrl")
    public String videoPlayUrl;
    // 用户字段
    @SerializedName("userLevelName")
    public String userLevelName;

    @SerializedName("level")
    public String level;

    /**
     * The user coin totals are longs, unlike the anchor coin fields, which arrive as strings.
     */
    @SerializedName("levelCoin")
    public long levelCoin;

    @SerializedName("nextLevel")
    public int nextLevel;

    @SerializedName("nextLevelNeedCoin")
    public long nextLevelNeedCoin;

    @SerializedName("flowerNumber")
    public String flowerNumber;

    @SerializedName("signature")
    public String signature;

    /**
     * Primitive boolean: a missing key reads as false and cannot be told apart from an explicit
     * false.
     */
    @SerializedName("isAttention")
    public boolean isAttention;
    @SerializedName("messageCardAvailable")
    public boolean messageCardAvailable; //是否能私聊

    @SerializedName("gallery")
    public List<AlbumBean> gallery;

    @SerializedName("id")
    public String id;

    /**
     * interest and character both hold Tag lists, the same type GetTags returns.
     */
    @SerializedName("interest")
    public List<Tag> interest;

    @SerializedName("medals")
    public List<String> medals;

    @SerializedName("postNum")
    public String postNum;

    @SerializedName("partner")
    public String partner;

    @SerializedName("vip")
    public String vip;

    @SerializedName("type")
    public String type;

    @SerializedName("uid")
    public String uid;

    // 共同字段
    @SerializedName("nickname")
    public String nickname;

    @SerializedName("headPic")
    public String headPic;

    @SerializedName("sex")
    public String sex;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("fansNum")
    public String fansNum;

    @SerializedName("attentionNum")
    public String attentionNum;

    @SerializedName("fansMedal")
    public String fansMedal;

    @SerializedName("guardNum")
    public String guardNum;

    @SerializedName("city")
    public String city;

    /**
     * isBan is a string, whereas isPlaying below is a boolean; NearbyUser keeps isPlaying as a
     * string.
     */
    @SerializedName("isBan")
    public String isBan;

    @SerializedName("bgImg")
    public String bgImg;

    @SerializedName("beSupport")
    public boolean beSupport;

    /**
     * distance is kept as a string, as in NearbyUser.
     */
    @SerializedName("distance")
    public String distance;

    @SerializedName("character")
    public List<Tag> character;

    @SerializedName("rid")
    public String rid;

    @SerializedName("familyId")
    public String familyId;

    @SerializedName("familyMedal")
    public String familyMedal;

    @SerializedName("guardTypes")
    public List<String> guardTypes;

    @SerializedName("verified")
    public String verified;//是否实名认证

    @SerializedName("verifyInfo")
    public String verifyInfo;//认证信息

    @SerializedName("isPlaying")
    public boolean isPlaying;//是否在直播间
}
