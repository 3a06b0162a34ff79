package com.lormedex.feizao.user.model;

/**
 * The reply of an Alipay certification.
 */
public class AlipayCertifyResult {
}
