/*
 * Maps the user's room identity on entry; moderatorLevel is a string here, unlike
 * OnBatchLoginBean's int.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 进房初始化：当前用户的房间身份。
 */
public class OnInitRoomBean {
    @SerializedName("uid")
    public String uId;
    public int type;
    public String ban;
    @SerializedName("nickname")
    public String nickName;
    public String moderatorLevel;
    public String headPic;
    public String cid;
}
