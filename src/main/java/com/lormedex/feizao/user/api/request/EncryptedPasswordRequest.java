/*
 * Holds one password string under the Gson key password; nothing in this class encrypts it.
 */
package com.lormedex.feizao.user.api.request;

import com.google.gson.annotations.SerializedName;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * A request carrying one RSA-encrypted password.
 */
public class EncryptedPasswordRequest extends NetworkRequest {

    @SerializedName("password")
    public String password;
}
