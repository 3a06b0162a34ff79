/*
 * One gift choice; SetMissionFragment copies its id and img into a mission.
 */
package com.lormedex.feizao.live.model;

/**
 * 可选作任务的礼物。
 */
public class LiveMissionGiftBean {

    public int id;
    public String img;
    public String name;
    public String price;
}
