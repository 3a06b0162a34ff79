/*
 * Maps a user leaving; same fields as OnBatchLogoutBean, with uid and nickname read into uId and
 * nickName.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 用户离开房间。
 */
public class OnLogoutBean {
    @SerializedName("uid")
    public String uId;
    public int type;
    @SerializedName("nickname")
    public String nickName;
    public String headPic;
    public String ban;
    public String cid;
}
