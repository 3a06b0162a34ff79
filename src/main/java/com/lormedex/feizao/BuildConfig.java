package com.lormedex.feizao;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xingguang.qm";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 458;
  public static final String VERSION_NAME = "4.5.8";
  public static final boolean ENABLE_LOG = true;
  public static final boolean ENABLE_CRASH_REPORT = true;
}
