package com.lormedex.feizao.common;

/**
 * The API domain tried first, before the ones the server has listed: the configured host.
 */
public class HttpDomains {

    public static String DEFAULT_DOMAIN = HostConfig.host;
}
