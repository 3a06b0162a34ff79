/*
 * Maps one user in a batch room exit; the keys uid and nickname fill uId and nickName.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 批量离开房间的用户。
 */
public class OnBatchLogoutBean {
    @SerializedName("uid")
    public String uId;
    public int type;
    @SerializedName("nickname")
    public String nickName;
    public String headPic;
    public String ban;
    public String cid;
}
