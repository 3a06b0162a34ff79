/*
 * Maps a lifted ban; the keys operatorNickname and unBanNickname fill operatorNickName and
 * unBanNickName.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 解除禁言。
 */
public class OnUnBanBean {
    public String operatorUid;
    @SerializedName("operatorNickname")
    public String operatorNickName;
    public String unBanUid;
    @SerializedName("unBanNickname")
    public String unBanNickName;
}
