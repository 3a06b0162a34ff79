package com.lormedex.feizao.live.model;

/**
 * 礼包信息。
 */
public class LivePackage {
}
