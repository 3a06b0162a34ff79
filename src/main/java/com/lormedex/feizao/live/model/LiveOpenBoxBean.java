package com.lormedex.feizao.live.model;

/**
 * 开宝箱的结果。
 */
public class LiveOpenBoxBean {
}
