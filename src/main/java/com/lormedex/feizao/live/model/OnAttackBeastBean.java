/*
 * Maps an attack event; Gson reads the JSON key nickname into nickName.
 */
package com.lormedex.feizao.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 攻击异兽的结果。
 */
public class OnAttackBeastBean {
    @SerializedName("nickname")
    public String nickName;
    public String name;
}
