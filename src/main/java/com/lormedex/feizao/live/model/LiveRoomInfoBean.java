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

    public static class Moderator {
        public String trueName;
    }
}
