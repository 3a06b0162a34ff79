/*
 * Plain data holder for a PK end message; type can be compared with TYPE_SURRENDER (2).
 */
package com.lormedex.feizao.live.model;

public class OnPKEnd {
    public static final int TYPE_SURRENDER = 2;

    public int type;
    public String msg;
    public String endMid;
    public String playUrl;
}
