package com.lormedex.feizao.user.model.http;

import com.lormedex.feizao.model.HttpResult;

/**
 * The reply of a fans list on the older callback path.
 */
public class UserResultData extends HttpResult {
}
