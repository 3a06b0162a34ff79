/*
 * Turns live-room websocket messages into posted events, keyed by their cmd string. handleResponse
 * parses each message into a Result header; an unparsable message is dropped, and a nonzero errno
 * is posted raw through postResult. Otherwise a chain of exact, case-sensitive cmd comparisons
 * picks one of three outputs: the raw Result, a single typed payload parsed with parseBeanToken
 * and a Gson TypeToken, or a list payload parsed with parseListBean, each passed to postResultBean
 * along with the original text. Several creature-event commands also go to
 * LiveBaseActivity.sendSocketMessage, and a cmd matching no branch produces nothing.
 */
package com.lormedex.websocket;

import com.lormedex.feizao.live.activities.LiveBaseActivity;
import com.lormedex.feizao.live.model.LiveBoxBean;
import com.lormedex.feizao.live.model.OnAttackBeastBean;
import com.lormedex.feizao.live.model.OnBanBean;
import com.lormedex.feizao.live.model.OnBatchLoginBean;
import com.lormedex.feizao.live.model.OnBatchLogoutBean;
import com.lormedex.feizao.live.model.OnBeFansBean;
import com.lormedex.feizao.live.model.OnBeastDeadBean;
import com.lormedex.feizao.live.model.OnBeastInBean;
import com.lormedex.feizao.live.model.OnBeastRunAway;
import com.lormedex.feizao.live.model.OnBroadcastMessageBean;
import com.lormedex.feizao.live.model.OnCancelVideoChatBean;
import com.lormedex.feizao.live.model.OnChangeVideoPullUrlBean;
import com.lormedex.feizao.live.model.OnHotRankBean;
import com.lormedex.feizao.live.model.OnInitRoomBean;
import com.lormedex.feizao.live.model.OnInvitePK;
import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.live.model.OnLogoutBean;
import com.lormedex.feizao.live.model.OnMessageCardActiveBean;
import com.lormedex.feizao.live.model.OnModeratorLevelIncreaseBean;
import com.lormedex.feizao.live.model.OnNewBulleBarrageBean;
import com.lormedex.feizao.live.model.OnNewRewardsBean;
import com.lormedex.feizao.live.model.OnPKClose;
import com.lormedex.feizao.live.model.OnPKEnd;
import com.lormedex.feizao.live.model.OnPKFail;
import com.lormedex.feizao.live.model.OnPKGift;
import com.lormedex.feizao.live.model.OnPKPublish;
import com.lormedex.feizao.live.model.OnPKResult;
import com.lormedex.feizao.live.model.OnPKStart;
import com.lormedex.feizao.live.model.OnRefreshOnlineNumBean;
import com.lormedex.feizao.live.model.OnRefusePK;
import com.lormedex.feizao.live.model.OnRoomMissionBean;
import com.lormedex.feizao.live.model.OnSendGifBean;
import com.lormedex.feizao.live.model.OnSendMsgBean;
import com.lormedex.feizao.live.model.OnSetAdminBean;
import com.lormedex.feizao.live.model.OnSysMessageBean;
import com.lormedex.feizao.live.model.OnSystemMessageBean;
import com.lormedex.feizao.live.model.OnTiBean;
import com.lormedex.feizao.live.model.OnTiModeratorBean;
import com.lormedex.feizao.live.model.OnUnBanBean;
import com.lormedex.feizao.live.model.OnUnSetAdminBean;
import com.lormedex.feizao.live.model.OnUserAttentionBean;
import com.lormedex.feizao.live.model.OnUserLevelIncreasBean;
import com.lormedex.feizao.live.model.OnUserRejectVideoChatBean;
import com.lormedex.feizao.live.model.OnUserShareBean;
import com.lormedex.feizao.live.model.OnVideoChatEndBean;
import com.lormedex.feizao.model.Result;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.model.ResultListBean;
import com.lormedex.feizao.websocket.model.InviteVideoChat;
import com.lormedex.feizao.websocket.model.OnVideoChat;
import com.lormedex.feizao.websocket.model.VideoChat;
import com.lormedex.request.BaseWebSocketHandler;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Adds no instance state; everything it posts goes through the parse and post helpers of
 * BaseWebSocketHandler.
 */
public class LiveWebSocketHandler extends BaseWebSocketHandler {

    private static final String TAG = LiveWebSocketHandler.class.getName();

    /**
     * Each message is read once for routing and, on a payload branch, once more for its bean; an
     * unmatched cmd is compared against every branch before the method returns.
     */
    @Override
    public void handleResponse(String message) {
        // The header parse reads only errno and cmd; payload branches parse the same text a second
        // time with their own type.
        Result result = parseResult(message);
        // Returning here also skips the LiveBaseActivity forwarding, so a malformed creature event
        // reaches neither path.
        if (result == null) {
            // an unreadable message has no cmd to be posted under
            return;
        }
        // The errno test comes before any cmd test, so a failed message is never parsed into its
        // payload type: errno "1" with cmd "onSendMsg" goes to postResult, not into OnSendMsgBean.
        if (!"0".equals(result.errno)) {
            postResult(result, message);
        } else if ("onInitRoom".equals(result.cmd)) {
            // Each payload branch creates an anonymous TypeToken subclass so the full type, here
            // ResultBean<OnInitRoomBean>, survives erasure and Gson can fill the nested bean; the
            // explicit type argument on parseBeanToken ties the returned bean to the same class.
            postResultBean(this.<OnInitRoomBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnInitRoomBean>>() {
            }), message);
        } else if ("onSendMsg".equals(result.cmd)) {        // 普通消息
            postResultBean(this.<OnSendMsgBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnSendMsgBean>>() {
            }), message);
        } else if ("onSendGift".equals(result.cmd)) {       // 礼物
            postResultBean(this.<OnSendGifBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnSendGifBean>>() {
            }), message);
        } else if ("onSendFlower".equals(result.cmd)) {     // 鲜花
            // Only the header Result and raw text are posted for onSendFlower; no payload type is
            // parsed.
            postResult(result, message);
        } else if ("onUserAttention".equals(result.cmd)) {  // 关注
            postResultBean(this.<OnUserAttentionBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnUserAttentionBean>>() {
            }), message);
        } else if ("onUserShare".equals(result.cmd)) {      // 分享
        	postResultBean(this.<OnUserShareBean>parseBeanToken(
        			message, new TypeToken<ResultBean<OnUserShareBean>>() {
        	}), message);
        } else if ("onLogin".equals(result.cmd)) {          // 登录
            postResultBean(this.<OnLoginBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnLoginBean>>() {
            }), message);
        } else if ("onLogout".equals(result.cmd)) {         // 登出
            postResultBean(this.<OnLogoutBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnLogoutBean>>() {
            }), message);
        } else if ("onVideoPublish".equals(result.cmd)) {   // 开始视频
            // Video publish and unpublish, like onSendFlower, post only the header and the text.
            postResult(result, message);
        } else if ("onVideoUnpublish".equals(result.cmd)) { // 结束视频
            postResult(result, message);
        } else if ("onBan".equals(result.cmd)) {            // 禁言
            postResultBean(this.<OnBanBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnBanBean>>() {
            }), message);
        } else if ("onUnBan".equals(result.cmd)) {          // 解禁
            // onUnBan is matched with an uppercase B.
            postResultBean(this.<OnUnBanBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnUnBanBean>>() {
            }), message);
        } else if ("onSetAdmin".equals(result.cmd)) {       // 设置管理员
            postResultBean(this.<OnSetAdminBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnSetAdminBean>>() {
            }), message);
        } else if ("onUnsetAdmin".equals(result.cmd)) {     // 撤销管理员
            // The cmd is matched exactly as "onUnsetAdmin", with a lowercase s; "onUnSetAdmin"
            // would reach no branch.
            postResultBean(this.<OnUnSetAdminBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnUnSetAdminBean>>() {
            }), message);
        } else if ("onTi".equals(result.cmd)) {             // 踢人
            postResultBean(this.<OnTiBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnTiBean>>() {
            }), message);
        } else if ("onTiModerator".equals(result.cmd)) {    // 踢主播
            postResultBean(this.<OnTiModeratorBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnTiModeratorBean>>() {
            }), message);
        } else if ("onBatchLogin".equals(result.cmd)) {     // 批量登录
            // Batch login and logout have their own payload types, separate from the single
            // onLogin and onLogout.
            postResultBean(this.<OnBatchLoginBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnBatchLoginBean>>() {
            }), message);
        } else if ("onBatchLogout".equals(result.cmd)) {    // 批量登出
            postResultBean(this.<OnBatchLogoutBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnBatchLogoutBean>>() {
            }), message);
        } else if ("onNewBulletBarrage".equals(result.cmd)) {// 新弹幕消息
            postResultBean(this.<OnNewBulleBarrageBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnNewBulleBarrageBean>>() {
            }), message);
        } else if ("onNewRewards".equals(result.cmd)) {     // 新打赏消息
            postResultBean(this.<OnNewRewardsBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnNewRewardsBean>>() {
            }), message);
        } else if ("onRefreshOnlineNum".equals(result.cmd)) {// 刷新在线人数
            postResultBean(this.<OnRefreshOnlineNumBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnRefreshOnlineNumBean>>() {
            }), message);
        } else if ("onModeratorLevelIncrease".equals(result.cmd)) {// 主播升级提醒
            // Level-up notices for the host and for users are separate commands with separate
            // payload types.
            postResultBean(this.<OnModeratorLevelIncreaseBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnModeratorLevelIncreaseBean>>() {
            }), message);
        } else if ("onUserLevelIncrease".equals(result.cmd)) {// 用户升级提醒
            postResultBean(this.<OnUserLevelIncreasBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnUserLevelIncreasBean>>() {
            }), message);
        } else if ("onSystemMsg".equals(result.cmd)) {        // 系统信息
            // onSystemMsg and the later onSysMessage are two distinct commands with different
            // payload types, OnSystemMessageBean here and OnSysMessageBean there.
            postResultBean(this.<OnSystemMessageBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnSystemMessageBean>>() {
            }), message);
        } else if ("onNewHotRank".equals(result.cmd)) {        // 热门排行
            postResultBean(this.<OnHotRankBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnHotRankBean>>() {
            }), message);
        } else if ("onMessageCardActive".equals(result.cmd)) {  //信息卡提醒
            postResultBean(this.<OnMessageCardActiveBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnMessageCardActiveBean>>() {
            }), message);
        } else if ("onInviteVideoChat".equals(result.cmd)) {    // 邀请视频聊天
            // The payloads of the video-chat invite, accept and onVideoChat come from the
            // websocket model package, not the live model package used by most other branches.
            postResultBean(this.<InviteVideoChat>parseBeanToken(
                    message, new TypeToken<ResultBean<InviteVideoChat>>() {
            }), message);
        } else if ("onCancelVideoChat".equals(result.cmd)) {    // 取消视频聊天
            // Cancel and reject are separate commands: onCancelVideoChat and onUserRejectVideoChat
            // parse into different payload types.
            postResultBean(this.<OnCancelVideoChatBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnCancelVideoChatBean>>() {
            }), message);
        } else if ("onUserRejectVideoChat".equals(result.cmd)) {    // 用户拒绝视频聊天
            postResultBean(this.<OnUserRejectVideoChatBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnUserRejectVideoChatBean>>() {
            }), message);
        } else if ("onAcceptVideoChat".equals(result.cmd)) {
            postResultBean(this.<VideoChat>parseBeanToken(
                    message, new TypeToken<ResultBean<VideoChat>>() {
            }), message);
        } else if ("onVideoChatEnd".equals(result.cmd)) {
            postResultBean(this.<OnVideoChatEndBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnVideoChatEndBean>>() {
            }), message);
        } else if ("onUpdateModeratorPullUrl".equals(result.cmd)) {
            // The command name onUpdateModeratorPullUrl and its bean class name differ, so a
            // search by either name alone misses the other.
            postResultBean(this.<OnChangeVideoPullUrlBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnChangeVideoPullUrlBean>>() {
            }), message);
        } else if ("onVideoChat".equals(result.cmd)) {      // 视频聊天
            // onVideoChat is a different command from onInviteVideoChat and onAcceptVideoChat and
            // is parsed into OnVideoChat.
            postResultBean(this.<OnVideoChat>parseBeanToken(
                    message, new TypeToken<ResultBean<OnVideoChat>>() {
            }), message);
        } else if ("onRoomMission".equals(result.cmd)) {      // 房间任务
            postResultBean(this.<OnRoomMissionBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnRoomMissionBean>>() {
            }), message);
        } else if ("onBeFans".equals(result.cmd)) {// 成为粉丝
            postResultBean(this.<OnBeFansBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnBeFansBean>>() {
            }), message);
        } else if ("onSysMessage".equals(result.cmd)) {     // 系统信息
            postResultBean(this.<OnSysMessageBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnSysMessageBean>>() {
            }), message);
        } else if ("onNewBox".equals(result.cmd)) {         // 新宝箱
            // The box commands carry a list, so the type is built at runtime with
            // TypeToken.getParameterized as ResultListBean<LiveBoxBean>, the same type an
            // anonymous TypeToken subclass would capture, and parsed with parseListBean instead of
            // parseBeanToken.
            Type type = TypeToken.getParameterized(ResultListBean.class, LiveBoxBean.class).getType();
            postResultBean(this.parseListBean(message, type), message);
        } else if ("onBoxExpire".equals(result.cmd)) {      // 宝箱过期
            // onBoxExpire uses the same list type as onNewBox, so both deliver lists of
            // LiveBoxBean.
            Type type = TypeToken.getParameterized(ResultListBean.class, LiveBoxBean.class).getType();
            postResultBean(this.parseListBean(message, type), message);
        } else if ("onBroadCast".equals(result.cmd)) {      // 全服广播消息
            // onBroadCast is matched with an uppercase C.
            postResultBean(this.<OnBroadcastMessageBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnBroadcastMessageBean>>() {
            }), message);
        } else if ("onQueryBeastIn".equals(result.cmd)) {// 查询异兽进场
            // onQueryBeastIn is the only command sent to LiveBaseActivity without being posted;
            // the raw text goes there unparsed.
            LiveBaseActivity.sendSocketMessage(result.cmd, message);
        } else if ("onBeastIn".equals(result.cmd)) {// 异兽进场
            // Creature events are posted first and then forwarded to LiveBaseActivity with the cmd
            // and raw text; the forward passes the original message, not the parsed bean.
            postResultBean(this.<OnBeastInBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnBeastInBean>>() {
            }), message);
            LiveBaseActivity.sendSocketMessage(result.cmd, message);
        } else if ("onBeastDead".equals(result.cmd)) {// 异兽死亡
            postResultBean(this.<OnBeastDeadBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnBeastDeadBean>>() {
            }), message);
            LiveBaseActivity.sendSocketMessage(result.cmd, message);
        } else if ("onAttackBeast".equals(result.cmd)) {// 攻击异兽结果
            postResultBean(this.<OnAttackBeastBean>parseBeanToken(
                    message, new TypeToken<ResultBean<OnAttackBeastBean>>() {
            }), message);
            LiveBaseActivity.sendSocketMessage(result.cmd, message);
        } else if ("onBeastRunAway".equals(result.cmd)) {// 异兽逃跑
            postResultBean(this.<OnBeastRunAway>parseBeanToken(
                    message, new TypeToken<ResultBean<OnBeastRunAway>>() {
            }), message);
            LiveBaseActivity.sendSocketMessage(result.cmd, message);
        } else if ("onBeastIconHide".equals(result.cmd)) {// 隐藏异兽图标
            // onBeastIconHide reuses the OnBeastRunAway payload type and, unlike the creature
            // commands just above, is not forwarded to LiveBaseActivity.
            postResultBean(this.<OnBeastRunAway>parseBeanToken(
                    message, new TypeToken<ResultBean<OnBeastRunAway>>() {
            }), message);
        }   else if ("onInvitePk".equals(result.cmd)) {         // 邀请PK
            // The invite cmd is matched as "onInvitePk" with a lowercase k, while the refuse cmd
            // below uses "onRefusePK"; equals is case-sensitive, so each spelling must arrive
            // exactly as written.
            postResultBean(this.<OnInvitePK>parseBeanToken(
                    message, new TypeToken<ResultBean<OnInvitePK>>() {
            }), message);
        }   else if ("onRefusePK".equals(result.cmd)) {         // 拒绝PK
            postResultBean(this.<OnRefusePK>parseBeanToken(
                    message, new TypeToken<ResultBean<OnRefusePK>>() {
            }), message);
        }   else if ("onPKStart".equals(result.cmd)) {         // pk开始
            // The PK commands from onPKStart to onPKPublish each map to a payload class of their
            // own, named after the command.
            postResultBean(this.<OnPKStart>parseBeanToken(
                    message, new TypeToken<ResultBean<OnPKStart>>() {
            }), message);
        }   else if ("onPKResult".equals(result.cmd)) {         // pk结果
            postResultBean(this.<OnPKResult>parseBeanToken(
                    message, new TypeToken<ResultBean<OnPKResult>>() {
            }), message);
        }   else if ("onPKEnd".equals(result.cmd)) {         // pk结束
            postResultBean(this.<OnPKEnd>parseBeanToken(
                    message, new TypeToken<ResultBean<OnPKEnd>>() {
            }), message);
        }   else if ("onPKGift".equals(result.cmd)) {         // pk礼物
            postResultBean(this.<OnPKGift>parseBeanToken(
                    message, new TypeToken<ResultBean<OnPKGift>>() {
            }), message);
        }   else if ("onPKFail".equals(result.cmd)) {         // pk失败
            // onPKFail and onPKClose are separate from onPKEnd, each with its own payload class.
            postResultBean(this.<OnPKFail>parseBeanToken(
                    message, new TypeToken<ResultBean<OnPKFail>>() {
            }), message);
        }   else if ("onPKClose".equals(result.cmd)) {         // pk关闭
            postResultBean(this.<OnPKClose>parseBeanToken(
                    message, new TypeToken<ResultBean<OnPKClose>>() {
            }), message);
        }   else if ("onPKPublish".equals(result.cmd)) {         // pk推流
            // Every cmd string in the chain is distinct, so only one branch can match and a new
            // command can be added at any position.
            postResultBean(this.<OnPKPublish>parseBeanToken(
                    message, new TypeToken<ResultBean<OnPKPublish>>() {
            }), message);
        }
    }

}
