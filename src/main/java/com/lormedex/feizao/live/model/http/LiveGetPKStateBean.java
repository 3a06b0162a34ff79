/*
 * Unlike the other response beans here, it does not extend HttpResult.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LivePKConfig;

/**
 * 获取当前PK状态，用于PK断线重连
 */
public class LiveGetPKStateBean {
    public LivePKConfig data;
}
