package com.lormedex.feizao.model;

/**
 * The envelope of an API reply on the older callback path; subclasses add their data.
 */
public class HttpResult {

    public String errno;

    public String msg;
}
