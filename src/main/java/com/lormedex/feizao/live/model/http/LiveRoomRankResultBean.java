/*
 * Response wrapper extending HttpResult whose data holds a list of LiveRoomRankBean items.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LiveRoomRankBean;
import com.lormedex.feizao.model.HttpResult;

import java.util.List;

public class LiveRoomRankResultBean extends HttpResult {
    public List<LiveRoomRankBean> data;
}
