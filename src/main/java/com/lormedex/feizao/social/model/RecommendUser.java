package com.lormedex.feizao.social.model;

/**
 * 推荐用户 (an item of /social/authinfo).
 */
public class RecommendUser {
}
