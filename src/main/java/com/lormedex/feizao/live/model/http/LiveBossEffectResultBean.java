/*
 * Response wrapper extending HttpResult whose data holds one LiveBossEffectBean.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LiveBossEffectBean;
import com.lormedex.feizao.model.HttpResult;

public class LiveBossEffectResultBean extends HttpResult {
    public LiveBossEffectBean data;
}
