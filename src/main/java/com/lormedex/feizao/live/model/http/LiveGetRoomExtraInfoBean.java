/*
 * Response wrapper extending HttpResult whose data holds one LiveRoomExtraInfo object.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LiveRoomExtraInfo;
import com.lormedex.feizao.model.HttpResult;

/**
 * 获取直播间PK开关等其他信息
 */
public class LiveGetRoomExtraInfoBean extends HttpResult{
    public LiveRoomExtraInfo data;
}
