/*
 * Constants for custom permission names, each prefixed with the com.xingguang.qm application id,
 * for C2D, JPush and MiPush messages.
 */
package com.lormedex.feizao;

public final class Permissions {

  public static final class PermissionNames {
    public static final String C2D_MESSAGE_PERMISSION = "com.xingguang.qm.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE_PERMISSION = "com.xingguang.qm.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE_PERMISSION = "com.xingguang.qm.permission.MIPUSH_RECEIVE";
  }
}
