package com.lormedex.feizao.live.model;

/**
 * 送礼的分红信息。
 */
public class OnSendGifBonusBean {
}
