package com.lormedex.feizao.user.model;

/**
 * A WeChat pay order.
 */
public class WechatPrepaidData {
}
