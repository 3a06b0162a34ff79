/*
 * Plain field holder for one nearby user; every field, including age, distance and isPlaying, is
 * stored as a string.
 */
package com.lormedex.feizao.social.model;

/**
 * 附近的人列表
 */
public class NearbyUser {

    public String uid;

    public String rid;

    public String nickname;

    public String headPic;
    /**
     * 性别
     */
    public String sex;
    /**
     * 年龄
     */
    public String age;
    /**
     * 是否在直播
     */
    public String isPlaying;

    public String signature;
    /**
     * 距离
     */
    public String distance;

    public String isModerator;
}
