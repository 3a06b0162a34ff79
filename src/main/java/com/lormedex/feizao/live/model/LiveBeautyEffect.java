/*
 * A beauty effect list entry: three text fields plus two local download flags.
 */
package com.lormedex.feizao.live.model;

/**
 * 美颜特效：图标、名称、下载包名，及本地的下载状态。
 */
public class LiveBeautyEffect {

    public String pic;
    public String name;
    public String ename;
    /** 下载失败（本地状态） */
    public boolean isFail;
    /** 下载中（本地状态） */
    public boolean isLoading;
}
