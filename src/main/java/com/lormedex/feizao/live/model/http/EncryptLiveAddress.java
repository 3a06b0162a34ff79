package com.lormedex.feizao.live.model.http;

/**
 * 加密的推流地址：encrypted 解密后是 LivePushAddress 的 JSON。
 */
public class EncryptLiveAddress {

    public String encrypted;
}
