package com.lormedex.feizao.live.model;

/**
 * PK 邀请。
 */
public class OnInvitePK {
}
