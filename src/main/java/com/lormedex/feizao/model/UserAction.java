/*
 * Describes one event record that Gson serializes under short keys: a timestamp, an event id, a
 * type label and a nested Info payload. Version, platform, package id and channel are filled in by
 * field initializers whenever an instance is built. The constructor sets only the time, event id
 * and info, so type stays null until it is assigned, and channel can be replaced through its
 * setter. Info is a flat set of optional string fields, and with Gson's default settings any field
 * left null is omitted from the output.
 */
package com.lormedex.feizao.model;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.app.util.ChannelUtils;
import com.lormedex.feizao.common.AppConstants;
import com.lormedex.feizao.library.util.ActivityUtils;
import com.google.gson.annotations.SerializedName;

public class UserAction {

    public static final String PFM = "pfm";
    public static final String STAT = "stat";

    @SerializedName("t")
    private long time;

    @SerializedName("e")
    private String eventId;

    // pfm 统计
    // stat 记录
    @SerializedName("type")
    public String type;

    @SerializedName("c")
    private Info info;

    @SerializedName("v")
    private String version = ActivityUtils.getVersionName();

    @SerializedName("plat")
    private String platform = "android";


    @SerializedName("packageId")
    private String packageId = AppConstants.PACKAGE_ID;

    @SerializedName("channel")
    private String channel = ChannelUtils.getChannel(FeizaoApp.appContext);

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Field initializers for version, platform, package id and channel run before this body, so
     * only these three values need to be passed in.
     */
    public UserAction(long time, String eventId, Info info) {
        this.time = time;
        this.eventId = eventId;
        this.info = info;
    }

    public static class Info {
        @SerializedName("rid")
        public String rid;

        @SerializedName("uid")
        public String uid;

        @SerializedName("roomId")
        public String roomId;

        @SerializedName("targetUid")
        public String targetUid;

        @SerializedName("time")
        public String time;

        @SerializedName("tabId")
        public String tabId;

        @SerializedName("cpu")
        public String cpu;

        @SerializedName("mem")
        public String memory;

        @SerializedName("httpCode")
        public String httpCode;

        @SerializedName("cmd")
        public String cmd;

        @SerializedName("deviceId")
        public String deviceId;

        @SerializedName("url")
        public String url;

    }

}
