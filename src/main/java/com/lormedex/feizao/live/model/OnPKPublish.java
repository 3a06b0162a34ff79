package com.lormedex.feizao.live.model;

/**
 * PK 推流。
 */
public class OnPKPublish {
    /** PK 的流 */
    public String playUrl;
}
