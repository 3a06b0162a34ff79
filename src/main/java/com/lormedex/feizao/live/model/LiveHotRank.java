package com.lormedex.feizao.live.model;

/**
 * 送礼排行信息。
 */
public class LiveHotRank {
}
