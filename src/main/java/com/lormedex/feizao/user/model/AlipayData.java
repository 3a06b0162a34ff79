package com.lormedex.feizao.user.model;

/**
 * The data of an Alipay order or of the Alipay auth.
 */
public class AlipayData {
}
