/*
 * Holds, as public string constants, the names of server-pushed events. They cover online and
 * match count updates, a recharge prompt, and the private-chat steps of match, refusal, begin and
 * end.
 */
package com.lormedex.feizao.websocket.service;

import com.lormedex.request.BaseRequest;

/**
 * 推送相关
 */

public class PushEvents extends BaseRequest{

    /**
     * 更新在线人数
     */
    public static final String ON_UPDATE_ONLINE_NUM = "onUpdateOnlineNum";

    /**
     * 更新当前在匹配连接数
     */
    public static final String ON_UPDATE_MATCH_NUM = "onUpdateMatchNum";

    /**
     * 需要充值
     */
    public static final String ON_NEED_RECHARGE = "onNeedRecharge";

    /**
     * 连接匹配成功后，连接进行中，服务器推送
     */
    public static final String ON_CHAT_MATCH = "onChatMatch";

    /**
     * 拒绝加入私聊
     */
    public static final String ON_CHAT_REFUSE = "onChatRefuse";


    /**
     * 结束聊天
     */
    public static final String ON_CHAT_END = "onChatEnd";

    /**
     * 匹配成功，开始聊天
     */
    public static final String ON_CHAT_BEGIN = "onChatBegin";

    @Override
    public void handleResponse(String jsonStr) {

    }


}
