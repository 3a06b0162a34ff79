/*
 * Adds the broadcast card as data to the common HttpResult reply fields.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LiveBroadcastCard;
import com.lormedex.feizao.model.HttpResult;

/**
 * 广播卡的回复（旧回调路径）。
 */
public class LiveGetBroadcastCardBean extends HttpResult {

    public LiveBroadcastCard data;
}
