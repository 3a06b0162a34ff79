package com.lormedex.feizao.common;

/**
 * The API server's host (host[:port]). The setting {@code feizao.api.host} points it at a server;
 * a run or test sets it to the backend stand-in on this machine.
 */
public class HostConfig {

    public static String host = System.getProperty("feizao.api.host", "localhost:8080");
}
