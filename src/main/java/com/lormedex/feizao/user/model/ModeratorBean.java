package com.lormedex.feizao.user.model;

/**
 * An anchor in a followed or searched list.
 */
public class ModeratorBean {

    public String nickname;
}
