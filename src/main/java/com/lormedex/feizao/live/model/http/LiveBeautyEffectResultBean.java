/*
 * Response wrapper extending HttpResult whose data holds a list of LiveBeautyEffect items.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LiveBeautyEffect;
import com.lormedex.feizao.model.HttpResult;

import java.util.List;

public class LiveBeautyEffectResultBean extends HttpResult {
    public List<LiveBeautyEffect> data;
}
