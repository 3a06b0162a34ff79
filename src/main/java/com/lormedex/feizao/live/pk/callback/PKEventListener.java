package com.lormedex.feizao.live.pk.callback;

/**
 * PK 开始与结束，由直播间接收。
 */
public interface PKEventListener {
    /** @param msg 开始提示（可为 null） */
    void onPkStart(String msg);

    void onPkEnd();
}
