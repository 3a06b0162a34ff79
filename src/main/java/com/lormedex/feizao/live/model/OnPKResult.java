package com.lormedex.feizao.live.model;

/**
 * PK 胜负
 */
public class OnPKResult {
    /** 平局 */
    public final static String RESULT_DRAW = "0";

    /** 0主播ID平局 */
    public String winner;
    /** 主播ID惩罚 */
    public String punish;
}
