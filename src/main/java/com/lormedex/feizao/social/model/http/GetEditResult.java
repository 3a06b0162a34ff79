/*
 * HttpResult subclass that adds a SocialEditResult payload in its data field.
 */
package com.lormedex.feizao.social.model.http;

import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.social.model.SocialEditResult;

public class GetEditResult extends HttpResult {
    public SocialEditResult data;
}
