package com.lormedex.feizao.common;

import com.lormedex.feizao.BuildConfig;

public class AppConstants {

    /** Push socket URL of ip, port, session id (PHPSESSID) and uid. */
    public static final String GPUSH_URL_FORMAT = "ws://%s:%s/?PHPSESSID=%s&uid=%s";

    /** The image loader's default options (placeholder and error image): none given. */
    public static final int DEFAULT_IMAGE_OPTION = 0;

    /** Package id reported with user actions. */
    public static final String PACKAGE_ID = BuildConfig.APPLICATION_ID;

    /** Report type of a report on a person. */
    public static final int REPORT_TYPE_PERSON = 1;
}
