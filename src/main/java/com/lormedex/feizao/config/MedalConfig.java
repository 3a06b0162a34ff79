package com.lormedex.feizao.config;

/**
 * The medal config that the server sends: the base URL of the medal images.
 */
public class MedalConfig {

    public String imageBase;
}
