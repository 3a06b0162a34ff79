package com.lormedex.feizao.user.model.http;

import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.user.model.ModeratorBean;

import java.util.List;

/**
 * The reply of an anchor list on the older callback path.
 */
public class ModeratorResultData extends HttpResult {

    public List<ModeratorBean> data;
}
