/*
 * A network request that carries one text field.
 */
package com.lormedex.feizao.common.http.request;

import tv.guojiang.core.network.request.NetworkRequest;

public class TextRequest extends NetworkRequest {

    public String text;
}
