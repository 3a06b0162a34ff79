/*
 * Carries only the name of the beast that entered.
 */
package com.lormedex.feizao.live.model;

/**
 * 异兽进场。
 */
public class OnBeastInBean {
    public String name;
}
