/*
 * Response wrapper extending HttpResult whose data holds a list of LiveMission items.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LiveMission;
import com.lormedex.feizao.model.HttpResult;

import java.util.List;

public class LiveCurrentTaskListResultBean extends HttpResult{
    public List<LiveMission> data;
}
