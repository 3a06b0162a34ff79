/*
 * Response wrapper extending HttpResult whose data holds one LiveFansRankBean.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LiveFansRankBean;
import com.lormedex.feizao.model.HttpResult;

public class LiveRoomRankFansResultBean extends HttpResult {
    public LiveFansRankBean data;
}
