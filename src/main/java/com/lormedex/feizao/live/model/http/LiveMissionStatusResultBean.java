/*
 * Response wrapper extending HttpResult whose data holds one LiveMissionStatus.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LiveMissionStatus;
import com.lormedex.feizao.model.HttpResult;

public class LiveMissionStatusResultBean extends HttpResult {
    public LiveMissionStatus data;
}
