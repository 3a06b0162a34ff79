/*
 * Maps a removed admin; the keys unsetAdminUid and unsetAdminNickname, with a lowercase s, fill
 * unSetAdminUid and unsetAdminNickName, so the field spelling differs from the JSON.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 撤销房管。
 */
public class OnUnSetAdminBean {
    public String operatorUid;
    @SerializedName("operatorNickname")
    public String operatorNickName;
    @SerializedName("unsetAdminUid")
    public String unSetAdminUid;
    @SerializedName("unsetAdminNickname")
    public String unsetAdminNickName;
}
