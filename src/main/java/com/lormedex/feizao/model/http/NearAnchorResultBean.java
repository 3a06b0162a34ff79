/*
 * Response wrapper that adds a list of nearby anchors to the common HttpResult fields.
 */
package com.lormedex.feizao.model.http;

import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.model.NearAnchorBean;

import java.util.List;

public class NearAnchorResultBean extends HttpResult {

    public List<NearAnchorBean> data;      // 有数据
}
