package com.lormedex.feizao.live.model;

/**
 * PK 失败。
 */
public class OnPKFail {
    public String msg;
}
