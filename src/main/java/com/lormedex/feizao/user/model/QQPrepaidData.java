package com.lormedex.feizao.user.model;

/**
 * A QQ pay order.
 */
public class QQPrepaidData {
}
