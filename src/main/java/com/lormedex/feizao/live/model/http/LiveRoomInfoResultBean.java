/*
 * Response wrapper extending HttpResult whose data holds one LiveRoomInfoBean.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.model.HttpResult;

public class LiveRoomInfoResultBean extends HttpResult {
    public LiveRoomInfoBean data;
}
