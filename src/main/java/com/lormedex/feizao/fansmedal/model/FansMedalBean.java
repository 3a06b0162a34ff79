/*
 * One medal of a medal list reply; only its name is kept.
 */
package com.lormedex.feizao.fansmedal.model;

/**
 * 一枚粉丝勋章。
 */
public class FansMedalBean {
    public String medalName;
}
