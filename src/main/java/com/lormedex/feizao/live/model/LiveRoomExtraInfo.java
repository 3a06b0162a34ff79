/*
 * Wraps the room's chest list as a list of LiveBoxBean.
 */
package com.lormedex.feizao.live.model;

import java.util.List;

/**
 * 直播间的额外信息：宝箱列表。
 */
public class LiveRoomExtraInfo {

    public List<LiveBoxBean> boxList;
}
