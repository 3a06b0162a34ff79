/*
 * Declares one callback per live-room event: login, chat messages, gifts, shares, video-chat
 * steps, bans, admin and kick changes, level ups, ranks, room status, follows, logouts and online
 * counts. These are added to the connection-level methods of WebSocketCallback. Most arguments
 * arrive as parsed beans, raw JSONObjects or separate strings, and a few events carry no data at
 * all.
 */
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

    void onLogin(OnLoginBean bean);

    void onSendMsg(OnSendMsgBean bean);

    void onSendGif(OnSendGifBean gift);

    void onUserShare(OnUserShareBean bean);

    /**
     * The video-chat steps use three different model types: InviteVideoChat for the invite,
     * OnVideoChat for onVideoChat and VideoChat for the accepted chat. The end of a video chat
     * arrives as plain strings.
     */
    void onInviteVideoChat(InviteVideoChat bean);

    void onVideoChat(OnVideoChat bean);

    //开始连麦
    void onAcceptVideoChat(VideoChat result);

    void onVideoUnpublish();

    //取消禁言通知
    void onUnBan(String operatorUid, String operatorNickName, String unBanUid, String unBanNickName);

    //禁言通知
    void onBan(String operatorUid, String operatorNickName, String banUid, String banNickName, String expires);

    /**
     * Admin changes pass the operator and the target as uid and nickname pairs, operator first, in
     * the same order as onBan, onUnBan and onTi. Only onBan adds an expires value.
     */
    void onUnsetAdmin(String operatorUid, String operatorNickName, String adminUid, String adminNickName);

    void onSetAdmin(String operatorUid, String operatorNickName, String adminUid, String adminNickName);

    //结束连麦
    void onVideoChatEnd(String uid, String mid, String pullUrl, String pushUrl, String msg, String endType);

    //视频流通知
    void onVideoPublish(JSONObject jsonObject);

    /**
     * These receive the JSONObject unparsed, so each implementation reads the fields it needs.
     */
    void onUserLevelIncrease(JSONObject jsonObject);

    void onModeratorLevelIncrease(JSONObject jsonObject);

    void onNewHotRank(JSONObject jsonObject);

    void onSystemMsg(JSONObject jsonObject);

    /**
     * These take one field of the message as a string, while the others above take its already
     * parsed data object.
     */
    void onCancelVideoChat(String uid);

    void onConnectStatus(String text);

    void onTiModerator(String text);

    void onUserRejectVideoChat(String uid);

    void onUpdateModeratorPullUrl(String pullUrl);

    void onSendFlower();
    //关播通知事件
    void onRoomStatus(String event, String reason, String rid, String notice, String room_id, String value, String small_picture, String large_pictrue);

    //用户关注主播
    void onUserAttention(String uid, String nickName, String level, String type, String medals, String guardType, String familyMedal);

    //登出通知
    void onLogout(String uid, String type, String nickName, String headPic, String ban, String cid);

    //踢人
    void onTi(String operatorUid, String operatorNickName, String tiUid, String tiNickName);

    //在线用户数量
    void onRefreshOnlineNum(JSONObject jsonObject);

    //离线弹幕消息
    void onNewBulletBarrage(JSONObject jsonObject);

    //礼物用户喜爱度更新通知
    void onNewRewards(JSONObject jsonObject);

    //头条
    void onMessageCardActive(JSONObject jsonObject);
}
