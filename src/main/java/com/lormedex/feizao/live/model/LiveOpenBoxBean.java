/*
 * Holds the outcome of opening a chest: a flag and text.
 */
package com.lormedex.feizao.live.model;

/**
 * 开宝箱的结果。
 */
public class LiveOpenBoxBean {
    /** 是否抢到，及结果文字（HTML） */
    public boolean isWinner;
    public String msg;
}
