package com.lormedex.feizao.common.http.bean;

/**
 * 自定义配置和充值配置（getConfig 的 data）。
 */
public class ConfigInfo {
}
