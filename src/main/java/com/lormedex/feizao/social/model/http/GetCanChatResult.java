/*
 * Wraps a ChatResult in data; unlike its siblings it does not extend HttpResult.
 */
package com.lormedex.feizao.social.model.http;

import com.lormedex.feizao.social.model.ChatResult;

public class GetCanChatResult {
    public ChatResult data;
}
