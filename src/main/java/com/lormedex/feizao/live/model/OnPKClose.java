package com.lormedex.feizao.live.model;

/**
 * PK 关闭。
 */
public class OnPKClose {
    public String msg;
}
