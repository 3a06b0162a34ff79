/*
 * Adds the open-chest result as data to the common HttpResult reply fields.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LiveOpenBoxBean;
import com.lormedex.feizao.model.HttpResult;

/**
 * 开宝箱的回复（旧回调路径）。
 */
public class GetLiveOpenBoxBean extends HttpResult {

    public LiveOpenBoxBean data;
}
