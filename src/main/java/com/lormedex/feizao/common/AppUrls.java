package com.lormedex.feizao.common;

/**
 * Paths of the app's web pages, and the builder of their full URLs.
 */
public class AppUrls {

    /** Guard list of a user; the user's id is appended. */
    public static final String GUARD_LIST = "/h5/guard/list?uid=";

    /** Guards of the logged-in user; the user's id is appended. */
    public static final String URL_MY_GUARD = "/h5/guard/mine?uid=";

    /** Share page of a live room; the room's id is appended. */
    public static final String ROOM_SHARE = "/h5/room/share?rid=";

    public static final String LIVE_PROTOCOL = "/h5/protocol/live";

    public static final String WEB_PAGE = "/h5/index";

    public static final String URL_BACKPACK = "/h5/user/backpack";

    public static final String URL_INCOME = "/h5/user/income";

    public static final String URL_RECHARGE = "/h5/pay/recharge";

    public static final String URL_RED_PACKET = "/h5/user/redPacket";

    public static final String URL_STORE = "/h5/store";

    public static final String URL_TASK_INFO = "/h5/task/info";

    public static final String URL_USER_LEVEL = "/h5/user/level";

    public static final String URL_VIP_CENTER = "/h5/vip/center";

    /** The web host (HostConfig.host, read at each call) before the path. */
    public static String getFullUrl(String path) {
        return "https://" + HostConfig.host + path;
    }
}
