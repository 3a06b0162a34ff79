/*
 * The data object that FansMedalApi.getFansMedals emits.
 */
package com.lormedex.feizao.fansmedal.model;

import java.util.List;

/**
 * 房间内当前用户的粉丝勋章，以及可领的粉丝礼物（没有时为 null）。
 */
public class FansMedalListBean {
    public List<FansMedalBean> list;
    public LiveFansGift fansGift;
}
