/*
 * Maps a room mission change: its missionId, name and status code.
 */
package com.lormedex.feizao.live.model;

/**
 * 房间任务状态变化；status 为 STATUS_COMPLETE 时任务已完成。
 */
public class OnRoomMissionBean {
    public static final int STATUS_COMPLETE = 1;

    public int missionId;
    public String name;
    public int status;
}
