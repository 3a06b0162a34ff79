/*
 * Holds both PK scores as Long, so either may be null.
 */
package com.lormedex.feizao.live.model;

/**
 * PK 双方的分数。
 */
public class OnPKGift {

    public Long myScore;
    public Long otherScore;
}
