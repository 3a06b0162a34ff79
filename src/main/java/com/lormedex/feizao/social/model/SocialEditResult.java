package com.lormedex.feizao.social.model;

/**
 * The data of a social edit (tags, ideal type, my info).
 */
public class SocialEditResult {
}
