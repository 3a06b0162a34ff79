package com.lormedex.feizao.user.model.http;

import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.user.model.UserBean;

import java.util.List;

/**
 * The reply of a fans list on the older callback path.
 */
public class UserResultData extends HttpResult {

    public List<UserBean> data;
}
