/*
 * Carries the anchor's new pull address as a single string field.
 */
package com.lormedex.feizao.live.model;

/**
 * 主播拉流地址更新。
 */
public class OnChangeVideoPullUrlBean {
    public String pullUrl;
}
