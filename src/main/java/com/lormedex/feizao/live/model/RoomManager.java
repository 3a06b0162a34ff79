package com.lormedex.feizao.live.model;

/**
 * 房管。
 */
public class RoomManager {
}
