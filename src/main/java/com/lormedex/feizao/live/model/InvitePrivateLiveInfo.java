package com.lormedex.feizao.live.model;

/**
 * 私密直播邀请时的房间信息。
 */
public class InvitePrivateLiveInfo {
}
