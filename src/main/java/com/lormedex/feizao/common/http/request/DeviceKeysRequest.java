/*
 * Three string fields sent together as one network request.
 */
package com.lormedex.feizao.common.http.request;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * The device's keys, each RSA-encrypted.
 */
public class DeviceKeysRequest extends NetworkRequest {

    public String devParam;

    public String vPlatform;

    public String vMusic;
}
