package com.lormedex.feizao.common.http.model;

/**
 * The server's level config; no caller reads a field of it yet.
 */
public class LevelInfo {
}
