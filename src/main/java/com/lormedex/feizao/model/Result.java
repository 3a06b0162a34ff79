package com.lormedex.feizao.model;

/**
 * A socket or API reply: the command it answers, its error number ("0" is success) and message.
 */
public class Result {

    public String cmd;

    public String errno;

    public String msg;
}
