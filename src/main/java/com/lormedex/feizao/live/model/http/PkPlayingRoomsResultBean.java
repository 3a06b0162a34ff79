/*
 * Response wrapper extending HttpResult whose data holds a list of OnlineAnchor entries.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.OnlineAnchor;
import com.lormedex.feizao.model.HttpResult;

import java.util.List;

/**
 * 正在PK的主播
 */
public class PkPlayingRoomsResultBean extends HttpResult {
    public List<OnlineAnchor> data;
}
