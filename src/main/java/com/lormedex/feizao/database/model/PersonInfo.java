/*
 * A plain mutable holder for the user fields that DatabaseHelper.savePersonInfo writes. Each
 * getter feeds the person_info column of the same name.
 */
package com.lormedex.feizao.database.model;

/**
 * The part of a user's info kept in the local database.
 */
public class PersonInfo {

    /**
     * The row key: a second save with the same uid replaces the first row.
     */
    private String uid;

    private String nickname;

    private String headPic;

    /**
     * Sex, level, moderatorLevel and verified are kept as text, matching their TEXT columns.
     */
    private String sex;

    private String level;

    private String moderatorLevel;

    private String verified;

    /**
     * Written to the INTEGER column attention as 1 when true and 0 when false.
     */
    private boolean attention;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getModeratorLevel() {
        return moderatorLevel;
    }

    public void setModeratorLevel(String moderatorLevel) {
        this.moderatorLevel = moderatorLevel;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
