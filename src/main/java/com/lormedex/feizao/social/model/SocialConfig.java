package com.lormedex.feizao.social.model;

/**
 * 社交配置 (the data of /social/getConfig).
 */
public class SocialConfig {
}
