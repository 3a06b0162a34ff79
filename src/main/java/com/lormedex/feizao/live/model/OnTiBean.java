/*
 * Maps the event with operator and tiUid pairs; the nickname keys operatorNickname and tiNickname
 * fill the NickName fields.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 踢人。
 */
public class OnTiBean {
    public String operatorUid;
    @SerializedName("operatorNickname")
    public String operatorNickName;
    public String tiUid;
    @SerializedName("tiNickname")
    public String tiNickName;
}
