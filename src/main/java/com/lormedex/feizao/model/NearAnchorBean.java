/*
 * Data holder for one nearby anchor entry, made only of public fields: profile and location text,
 * live and PK state, audience and fan counts, weight values, a stream URL with its width and
 * height, and verification and level details.
 */
package com.lormedex.feizao.model;

public class NearAnchorBean {
    public String beastBgColor;
    public String beastCornerTxt;
    public String city;
    public String distance;
    public int fansNum;
    public String headPic;
    public int id;
    // 主播是否正在直播
    public boolean isPlaying;
    public String nickname;
    public int onlineNum;
    public String playStartTime;
    public String rid;
    public int sex;
    public long timeZoneHotWeight;
    public long weight;
    public String announcement;

    public String videoPlayUrl;
    public int sWidth;
    public int sHeight;

    public String mid;
    public boolean verified;
    public String verifyInfo;
    public String addTime;
    public int moderatorLevel;
    public boolean isPk;
    public int contentPackageId;
}
