package com.lormedex.feizao.user.model.http;

import com.lormedex.feizao.model.HttpResult;

/**
 * The reply of an anchor list on the older callback path.
 */
public class ModeratorResultData extends HttpResult {
}
