/*
 * Data holder for one anchor; the nickname key fills nickName, while mid and headPic keep their
 * names.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

public class OnlineAnchor {
    public String mid;
    public String headPic;
    @SerializedName("nickname")
    public String nickName;
}
