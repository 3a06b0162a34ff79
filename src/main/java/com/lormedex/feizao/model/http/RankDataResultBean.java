/*
 * Response wrapper that carries one RankDataBean alongside the HttpResult fields.
 */
package com.lormedex.feizao.model.http;

import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.model.RankDataBean;

public class RankDataResultBean extends HttpResult {

    public RankDataBean data;      // 有数据
}
