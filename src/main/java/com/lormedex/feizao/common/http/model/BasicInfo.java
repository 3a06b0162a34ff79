package com.lormedex.feizao.common.http.model;

/**
 * The server's basic info; no caller reads a field of it yet.
 */
public class BasicInfo {
}
