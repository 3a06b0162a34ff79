/*
 * Holds one push address string in its pushAddr field.
 */
package com.lormedex.feizao.live.model.http;

/**
 * 推流地址。
 */
public class LivePushAddress {

    public String pushAddr;
}
