package com.lormedex.feizao.user.model;

/**
 * A user in a fans or user list.
 */
public class UserBean {

    public String id;

    public boolean isAttention;
}
