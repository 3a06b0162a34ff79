package com.lormedex.feizao.websocket.listener;

import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.live.model.OnSendGifBean;
import com.lormedex.feizao.live.model.OnSendMsgBean;
import com.lormedex.feizao.live.model.OnUserShareBean;
import com.lormedex.feizao.websocket.model.InviteVideoChat;
import com.lormedex.feizao.websocket.model.OnVideoChat;
import com.lormedex.feizao.websocket.model.VideoChat;

import org.json.JSONObject;

/**
 * 聊天消息
 */

public interface ChatMessageCallback extends WebSocketCallback {

    /**
     * WeakSocketListener holds implementations only weakly, so the implementing object must stay
     * reachable elsewhere or callbacks stop arriving.
     */
    void onLogin(OnLoginBean bean);

    void onSendMsg(OnSendMsgBean bean);

    void onSendGif(OnSendGifBean gift);

    void onUserShare(OnUserShareBean bean);

    void onInviteVideoChat(InviteVideoChat bean);

    void onVideoChat(OnVideoChat bean);

    //视聊更新Feed流
    void onVideoChatUpdate(VideoChat result);

    void onReconnectNeeded();

    //pk匹配变化
    void onMatchUpdate(String event, String scope, String reason, String type);

    //pk开始事件
    void onChatStart(String event, String scope, String reason, String type, String seconds);

    void onChatRefuse(String event, String scope, String reason, String type);

    void onChatEnd(String event, String scope, String reason, String type);

    /**
     * Unlike the other pk callbacks, this one carries mid, mips and seconds in place of type.
     */
    void onChatTimeout(String event, String scope, String reason, String mid, String mips, String seconds);

    //房间内系统消息数据的回调
    void onJsonSystem(JSONObject jsonObject);

    void onJsonPrivate(JSONObject jsonObject);

    void onJsonBroadcast(JSONObject jsonObject);

    void onJsonGift(JSONObject jsonObject);

    void onJsonRoom(JSONObject jsonObject);

    /**
     * The onText variants take the raw string, while the onJson variants take an already parsed
     * JSONObject.
     */
    void onTextNotice(String text);

    void onTextPrivate(String text);

    void onTextBroadcast(String text);

    void onTextTip(String text);

    void onTextRoom(String text);

    void onKickOut();
    //关播通知事件
    void onRoomStatus(String event, String reason, String rid, String notice, String room_id, String value, String small_picture, String large_pictrue);

    //房间通知事件
    void onRoomNotice(String event, String reason, String rid, String uid, String flag, String hot, String ping);

    //送礼通知事件
    void onGiftNotice(String event, String reason, String rid, String gid, String count, String nick);

    //用户连接成功后，用户进入房间的实时推送回调
    void onUserJoin(String event, String scope, String reason, String rid);

    //用户状态变化的回调
    void onJsonUserState(JSONObject jsonObject);

    //针对消息内上报服务器打点事件回调。
    void onJsonEvent(JSONObject jsonObject);

    //收到平台发的通知广播!!
    void onJsonNotice(JSONObject jsonObject);

    //收到警告信息广播!!
    void onJsonAlert(JSONObject jsonObject);
}
