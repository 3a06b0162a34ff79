package com.lormedex.feizao.common.http.request;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * A parameter sent both plain and encrypted.
 */
public class EncryptedParamRequest extends NetworkRequest {

    public String encryptedParam;

    public String pubParam;
}
