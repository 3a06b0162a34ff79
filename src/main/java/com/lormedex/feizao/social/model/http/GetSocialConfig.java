/*
 * HttpResult subclass carrying one SocialConfig object in its data field.
 */
package com.lormedex.feizao.social.model.http;

import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.social.model.SocialConfig;

/**
 * 获取社交配置
 */
public class GetSocialConfig extends HttpResult {
    public SocialConfig data;
}
