/*
 * Response wrapper extending Result, holding one OnSendMsgBean in data.
 */
package com.lormedex.feizao.live.model;

import com.lormedex.feizao.model.Result;

public class Send extends Result {
    public OnSendMsgBean data;
}
