/*
 * Holds a room's share fields, logo, title, stream and socket addresses, and the anchor as a
 * nested Moderator with id and trueName.
 */
package com.lormedex.feizao.live.model;

/**
 * 直播间信息：分享内容与主播。
 */
public class LiveRoomInfoBean {

    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String sharePic;
    public String logo;
    public Moderator moderator;
    /** 房间标题、观众拉流地址和房间 socket 地址 */
    public String title;
    public String videoPlayUrl;
    public String socketUrl;

    public static class Moderator {
        public String id;
        public String trueName;
    }
}
