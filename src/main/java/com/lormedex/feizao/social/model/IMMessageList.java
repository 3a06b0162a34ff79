/*
 * Gson model of a page of IM messages: list holds the messages, count an integer sent with them,
 * and userInfo the uid, nickname and headPic of one user.
 */
package com.lormedex.feizao.social.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IMMessageList {
    @SerializedName("list")
    public List<IMMessage> list;
    @SerializedName("count")
    public int count;
    @SerializedName("userInfo")
    public UserInfoBean userInfo;

    public static class UserInfoBean {
        @SerializedName("uid")
        public String uid;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("headPic")
        public String headPic;
    }

    public static class IMMessage {
        @SerializedName("addTime")
        public long addTime;
        @SerializedName("content")
        public String content;
        @SerializedName("extra")
        public Extra extra;
        @SerializedName("expireTime")
        public long expireTime;
        @SerializedName("id")
        public String id;

        /**
         * Extra is a nested JSON object of which only formatType is mapped; Gson skips any other
         * keys inside it.
         */
        public static class Extra {
            @SerializedName("formatType")
            public String formatType;
        }
    }
}
