package com.lormedex.feizao.user.model;

/**
 * The reply of binding a mobile number.
 */
public class Mobile {
}
