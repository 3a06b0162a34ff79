/*
 * Response wrapper extending HttpResult whose data holds a list of LiveGift items.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LiveGift;
import com.lormedex.feizao.model.HttpResult;

import java.util.List;

public class LiveRoomGuardGiftResultBean extends HttpResult {
    public List<LiveGift> data;
}
