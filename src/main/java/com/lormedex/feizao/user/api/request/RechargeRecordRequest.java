package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * 充值记录是否显示: the same fields as UserHttpApi.setRechargeRecordVisibility posts to
 * /recharge/showRecord (the user's id, and 1 to show or 0 to hide).
 */
public class RechargeRecordRequest extends NetworkRequest {

    public String uid;

    public int show;
}
