/*
 * Maps an admin grant, pairing the operator and new admin uids with nicknames read from keys
 * ending in Nickname.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 设置房管。
 */
public class OnSetAdminBean {
    public String operatorUid;
    @SerializedName("operatorNickname")
    public String operatorNickName;
    public String setAdminUid;
    @SerializedName("setAdminNickname")
    public String setAdminNickName;
}
