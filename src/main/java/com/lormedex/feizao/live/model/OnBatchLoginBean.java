/*
 * Maps one user in a batch room entry; Gson maps the keys uid and nickname to uId and nickName,
 * other fields by name.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 批量进房的用户。
 */
public class OnBatchLoginBean {
    @SerializedName("uid")
    public String uId;
    public int type;
    public String ban;
    @SerializedName("nickname")
    public String nickName;
    public int moderatorLevel;
    public String headPic;
    public String cid;
}
