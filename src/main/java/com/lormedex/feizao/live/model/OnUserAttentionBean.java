/*
 * Maps a follow event with the user's level, type, guardType, medal array and family medal; uid
 * and nickname map to uId and nickName.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 用户关注主播。
 */
public class OnUserAttentionBean {
    @SerializedName("uid")
    public String uId;
    @SerializedName("nickname")
    public String nickName;
    public int level;
    public int type;
    public String[] medals;
    public int guardType;
    public String familyMedal;
}
