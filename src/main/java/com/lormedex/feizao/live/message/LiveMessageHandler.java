/*
 * Listens on the shared message bus for live-room push messages, screens each one by its error
 * code and then routes it by key to a matching method on the hosting live activity. Typed payloads
 * come from the parsed Result beans, while some keys get the raw "data" object re-parsed from the
 * message body instead. The class also offers one-shot server requests (missions, fans medals,
 * boxes, broadcast card, PK config, boss effect, chat permission). Each request is bound to the
 * activity's ON_DESTROY event and hands its result to either the room callback or the activity.
 * The constructor registers with the bus; unregister() and register() detach and reattach the same
 * keys.
 */
package com.lormedex.feizao.live.message;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;

import com.lormedex.feizao.common.GsonHelper;
import com.lormedex.feizao.common.http.ServerApi;
import com.lormedex.feizao.common.toast.ToastUtils;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.fansmedal.api.FansMedalApi;
import com.lormedex.feizao.fansmedal.model.FansMedalBean;
import com.lormedex.feizao.fansmedal.model.FansMedalListBean;
import com.lormedex.feizao.library.util.CacheDirs;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.activities.LiveBaseActivity;
import com.lormedex.feizao.live.api.LiveRoomApi;
import com.lormedex.feizao.live.message.callback.LiveRoomCallback;
import com.lormedex.feizao.live.model.LiveBossEffectBean;
import com.lormedex.feizao.live.model.LiveBoxBean;
import com.lormedex.feizao.live.model.LiveBroadcastCard;
import com.lormedex.feizao.live.model.LiveMission;
import com.lormedex.feizao.live.model.LivePKConfig;
import com.lormedex.feizao.live.model.LiveRoomExtraInfo;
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
import com.lormedex.feizao.live.model.OnInitRoomBean;
import com.lormedex.feizao.live.model.OnInvitePK;
import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.live.model.OnLogoutBean;
import com.lormedex.feizao.live.model.OnPKClose;
import com.lormedex.feizao.live.model.OnPKEnd;
import com.lormedex.feizao.live.model.OnPKFail;
import com.lormedex.feizao.live.model.OnPKGift;
import com.lormedex.feizao.live.model.OnPKPublish;
import com.lormedex.feizao.live.model.OnPKResult;
import com.lormedex.feizao.live.model.OnPKStart;
import com.lormedex.feizao.live.model.OnRefusePK;
import com.lormedex.feizao.live.model.OnRoomMissionBean;
import com.lormedex.feizao.live.model.OnSendGifBean;
import com.lormedex.feizao.live.model.OnSendMsgBean;
import com.lormedex.feizao.live.model.OnSetAdminBean;
import com.lormedex.feizao.live.model.OnSysMessageBean;
import com.lormedex.feizao.live.model.OnTiBean;
import com.lormedex.feizao.live.model.OnTiModeratorBean;
import com.lormedex.feizao.live.model.OnUnBanBean;
import com.lormedex.feizao.live.model.OnUnSetAdminBean;
import com.lormedex.feizao.live.model.OnUserAttentionBean;
import com.lormedex.feizao.live.model.OnUserRejectVideoChatBean;
import com.lormedex.feizao.live.model.OnUserShareBean;
import com.lormedex.feizao.live.model.OnVideoChatEndBean;
import com.lormedex.feizao.model.Result;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.model.ResultListBean;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.model.ChatResult;
import com.lormedex.feizao.tasks.DownloadEffectService;
import com.lormedex.feizao.websocket.model.InviteVideoChat;
import com.lormedex.feizao.websocket.model.OnVideoChat;
import com.lormedex.feizao.websocket.model.VideoChat;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.guojiang.core.message.MessageBus;
import tv.guojiang.core.message.MessageBusManager;
import tv.guojiang.core.message.MessageInfo;
import tv.guojiang.core.message.MessageListener;
import tv.guojiang.core.network.response.ApiResponse;

@SuppressWarnings("CheckResult")
public class LiveMessageHandler implements MessageListener {
    /**
     * Log tag built from the simple class name, shared by every debug line in this class.
     */
    private static final String TAG = LiveMessageHandler.class.getSimpleName();

    /**
     * Path relative to the cache root, meant as the name argument of getGiftAssetPath; for example
     * it resolves to cacheRoot + "/gift/mission_complete_gift.zip".
     */
    public static final String MISSION_GIFT_PATH = "/gift/mission_complete_gift.zip";

    /**
     * Target of all push dispatch and the lifecycle owner for every request; onMessageReceive
     * skips dispatch when it is null.
     */
    private LiveBaseActivity activity;
    private LiveRoomApi liveRoomApi;

    /**
     * Receives the results of the list and medal requests, and the raw chest-copy body.
     */
    LiveRoomCallback roomCallback;

    /**
     * Singleton bus from MessageBusManager; the same instance and the same key array are used for
     * register and unregister, so the listener can be detached with exactly the keys it was
     * attached with.
     */
    MessageBus messageBus;

    private FansMedalApi fansMedalApi;

    /**
     * Used only by downloadBossEffect to fetch the effect description.
     */
    private ServerApi effectApi;

    /**
     * Used only by openPrivateChat to ask whether chat is allowed.
     */
    private SocialApi socialApi;

    /**
     * Keys this listener is registered for. A key added here also needs a branch in
     * onMessageReceive; otherwise its messages pass the status checks and then reach no handler.
     */
    private final String[] MESSAGE_TYPES = new String[]{
            "onInitRoom",
            "onSendMsg",
            "onSendGift",
            "onSendFlower",
            "onUserAttention",
            "onUserShare",
            "onLogin",
            "onLogout",
            "onVideoPublish",
            "onVideoUnpublish",
            "onBan",
            "onUnBan",
            "onSetAdmin",
            "onUnsetAdmin",
            "onTi",
            "onTiModerator",
            "onBatchLogin",
            "onBatchLogout",
            "onNewBulletBarrage",
            "onNewRewards",
            "onRefreshOnlineNum",
            "onModeratorLevelIncrease",
            "onUserLevelIncrease",
            "onSystemMsg",
            "onNewHotRank",
            "onMessageCardActive",
            "onInviteVideoChat",
            "onCancelVideoChat",
            "onUserRejectVideoChat",
            "onAcceptVideoChat",
            "onVideoChatEnd",
            "onUpdateModeratorPullUrl",
            "onVideoChat",
            "onRoomMission",
            "onBeFans",
            "onSysMessage",
            "onSendBarrage",
            "onNewBox",
            "MESSAGE_TYPE_CHEST_COPY",
            "onBoxExpire",
            //房间广播
            "onBroadCast",
            "onInvitePk",
            "onRefusePK",
            "onPKStart",
            "onPKResult",
            "onPKEnd",
            "onPKGift",
            "onPKFail",
            "onPKClose",
            "onPKPublish",
            "onAttackBeast",
            "onBeastIn",
            "onBeastDead",
            "onBeastRunAway",
            "onBeastIconHide",
            "onConnectStatus"
    };

    /**
     * Registration happens before the fields below are assigned, so the activity and API objects
     * are set only after the listener is already on the bus.
     */
    public LiveMessageHandler(LiveBaseActivity activity, LiveRoomCallback roomCallback) {
        this.roomCallback = roomCallback;
        // Takes the process-wide bus rather than creating one, so messages published anywhere
        // through MessageBusManager reach this handler.
        messageBus = MessageBusManager.getInstance();
        messageBus.register(MESSAGE_TYPES, this);

        this.activity = activity;
        liveRoomApi = new LiveRoomApi();
        fansMedalApi = new FansMedalApi();
        effectApi = new ServerApi();
        socialApi = new SocialApi();
    }

    /**
     * Attaches this listener again under the full key array, for example after unregister() was
     * called.
     */
    public void register() {
        messageBus.register(MESSAGE_TYPES, this);
    }

    /**
     * Detaches under the same key array used at registration.
     */
    public void unregister() {
        messageBus.unregister(MESSAGE_TYPES, this);
    }

    /**
     * Dispatches one push message: chest copy first, then login-expiry and server-error screening
     * on Result.errno, then a key-by-key chain. Only errno "0" reaches the handlers.
     */
    @Override
    public void onMessageReceive(MessageInfo message) {

        // Forwards the raw body to the room callback before any status checks. This case does not
        // return, so the message then goes through the checks below, where no branch matches its
        // key.
        if ("MESSAGE_TYPE_CHEST_COPY".equals(message.key)){
            roomCallback.onChestCopy(message.body);
        }


        // Messages without a parsed Result are dropped here, before any cast of message.data.
        if (message == null || message.data == null) return;

        Result result = (Result) message.data;
        // Errno "-100" only marks the local login status as logged out; the message is not shown
        // or dispatched.
        if ("-100".equals(result.errno)) {
            AppLocalConfig.getInstance().updateLoginStatus(false);
            return;
        }

        // Any errno other than "0" goes to the activity as a server error, with errno, msg and
        // cmd, and is then dropped. For example, errno "-100" never gets here because the check
        // above returns first.
        if (!"0".equals(result.errno)) {
            if (activity != null) {
                activity.onServerError(result.errno, result.msg, result.cmd);
            }
            return;
        }
        if (activity != null) {
            // The "data" object is parsed again from the raw body on every message. If the body is
            // not JSON or has no "data" object, the exception is only printed and dataJson stays
            // null, so the raw-JSON branches below receive null.
            JSONObject dataJson = null;
            try {
                dataJson = new JSONObject(message.body).getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Initial room info is handed to onBatchLogin, the same activity method used for batch
            // login pushes, with the bean's fields mapped in that method's argument order.
            if ("onInitRoom".equals(message.key)) {// 刚进房间，初始化信息
                // Each typed branch casts message.data to ResultBean and its data to the bean for
                // that key; the cast depends on the bus having built that bean type for the key.
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnInitRoomBean onInitRoomBean = (OnInitRoomBean) resultBean.data;
                    activity.onBatchLogin(onInitRoomBean.uId, onInitRoomBean.type + "",
                            onInitRoomBean.ban, onInitRoomBean.nickName, onInitRoomBean.moderatorLevel,
                            onInitRoomBean.headPic, onInitRoomBean.ban, onInitRoomBean.cid);
                }
            } else if ("onSendMsg".equals(message.key)) {// 发弹幕,普通消息
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnSendMsgBean onSendMsgBean = (OnSendMsgBean) resultBean.data;
                    // Logs the bean's toString for debugging before handing it on.
                    Logger.debug(TAG, "ON_SEND_MSG onSendMsgBean --- :" + onSendMsgBean.toString());

                    activity.onSendMsg(onSendMsgBean);
                }

            } else if ("onSendGift".equals(message.key)) {// 发礼物通知
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnSendGifBean onSendGifBean = (OnSendGifBean) resultBean.data;
                    activity.onSendGif(onSendGifBean);
                }
            } else if ("onSendFlower".equals(message.key)) {// 送花通知
                // Carries no payload; only the event itself is signalled.
                activity.onSendFlower();
            } else if ("onUserAttention".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnUserAttentionBean resultBeanData = ((OnUserAttentionBean) resultBean.data);
                    // Numeric fields are passed as strings by appending "", and the medal list is
                    // serialised to a JSON string with GsonHelper before it is handed over.
                    activity.onUserAttention(resultBeanData.uId, resultBeanData.nickName,
                            resultBeanData.level + "", resultBeanData.type + "", GsonHelper.toJson(resultBeanData.medals),
                            resultBeanData.guardType + "", resultBeanData.familyMedal);
                }
            } else if ("onUserShare".equals(message.key)) {// 用户分享
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnUserShareBean onUserShareBean = (OnUserShareBean) resultBean.data;
                    activity.onUserShare(onUserShareBean);
                }
            } else if ("onLogin".equals(message.key)) {// 登录通知
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnLoginBean onUserLoginBean = (OnLoginBean) resultBean.data;
                    activity.onLogin(onUserLoginBean);
                }
            } else if ("onLogout".equals(message.key)) {// 登出通知
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnLogoutBean onLogoutBean = (OnLogoutBean) resultBean.data;
                    activity.onLogout(onLogoutBean.uId, onLogoutBean.type + "", onLogoutBean.nickName,
                            onLogoutBean.headPic, onLogoutBean.ban, onLogoutBean.cid);
                }
            } else if ("onVideoPublish".equals(message.key)) {// 视频流通知
                // Takes the raw "data" JSON rather than a typed bean, so it may be null when the
                // body parse above failed.
                activity.onVideoPublish(dataJson);
            } else if ("onVideoUnpublish".equals(message.key)) {// 视频流断开通知
                activity.onVideoUnpublish();
            } else if ("onBan".equals(message.key)) {// 禁言通知
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnBanBean onBanBean = (OnBanBean) resultBean.data;
                    activity.onBan(onBanBean.operatorUid,
                            onBanBean.operatorNickName, onBanBean.banUid, onBanBean.banNickName, onBanBean.expires);
                }
            } else if ("onUnBan".equals(message.key)) {// 取消禁言通知
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnUnBanBean onUnBanBean = (OnUnBanBean) resultBean.data;
                    activity.onUnBan(onUnBanBean.operatorUid, onUnBanBean.operatorNickName,
                            onUnBanBean.unBanUid, onUnBanBean.unBanNickName);
                }
            } else if ("onSetAdmin".equals(message.key)) {// 设置管理员通知
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnSetAdminBean onSetAdminBean = (OnSetAdminBean) resultBean.data;
                    activity.onSetAdmin(onSetAdminBean.operatorUid, onSetAdminBean.operatorNickName,
                            onSetAdminBean.setAdminUid, onSetAdminBean.setAdminNickName);
                }
            } else if ("onUnsetAdmin".equals(message.key)) {// 取消设置管理员通知
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnUnSetAdminBean onUnSetAdminBean = (OnUnSetAdminBean) resultBean.data;
                    activity.onUnsetAdmin(onUnSetAdminBean.operatorUid,
                            onUnSetAdminBean.operatorNickName, onUnSetAdminBean.unSetAdminUid, onUnSetAdminBean.unsetAdminNickName);
                }
            } else if ("onTi".equals(message.key)) {// 踢人
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnTiBean onTiBean = (OnTiBean) resultBean.data;
                    activity.onTi(onTiBean.operatorUid, onTiBean.operatorNickName,
                            onTiBean.tiUid, onTiBean.tiNickName);
                }
            } else if ("onConnectStatus".equals(message.key)) {
                // Passes the Result's msg field rather than any data payload.
                activity.onConnectStatus(result.msg);
            } else if ("onTiModerator".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnTiModeratorBean onTiModeratorBean = (OnTiModeratorBean) resultBean.data;
                    activity.onTiModerator(onTiModeratorBean.msg);
                }
            } else if ("onBatchLogin".equals(message.key)) {// 批量登录通知
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnBatchLoginBean onBatchLoginBean = (OnBatchLoginBean) resultBean.data;
                    // Same argument layout as the onInitRoom branch, except that moderatorLevel is
                    // turned into a string here.
                    activity.onBatchLogin(onBatchLoginBean.uId, onBatchLoginBean.type + "",
                            onBatchLoginBean.ban, onBatchLoginBean.nickName, onBatchLoginBean.moderatorLevel + "",
                            onBatchLoginBean.headPic, onBatchLoginBean.ban, onBatchLoginBean.cid);
                }
            } else if ("onBatchLogout".equals(message.key)) {// 批量登出通知
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnBatchLogoutBean onBatchLogoutBean = (OnBatchLogoutBean) resultBean.data;
                    // Batch logout reuses the single-user onLogout method, one bean at a time.
                    activity.onLogout(onBatchLogoutBean.uId, onBatchLogoutBean.type + "", onBatchLogoutBean.nickName,
                            onBatchLogoutBean.headPic, onBatchLogoutBean.ban, onBatchLogoutBean.cid);
                }
            } else if ("onNewBulletBarrage".equals(message.key)) {// 离线弹幕消息
                ResultBean resultBean = (ResultBean) message.data;
                // This branch and the raw-JSON branches after it cast to ResultBean without using
                // the result; only dataJson is passed on.
                activity.onNewBulletBarrage(dataJson);
            } else if ("onNewRewards".equals(message.key)) {// 礼物用户喜爱度更新通知
                ResultBean resultBean = (ResultBean) message.data;
                activity.onNewRewards(dataJson);
            } else if ("onRefreshOnlineNum".equals(message.key)) {// 在线用户数量
                ResultBean resultBean = (ResultBean) message.data;
                activity.onRefreshOnlineNum(dataJson);
            } else if ("onModeratorLevelIncrease".equals(message.key)) {// 主播等级提升
                ResultBean resultBean = (ResultBean) message.data;
                activity.onModeratorLevelIncrease(dataJson);
            } else if ("onUserLevelIncrease".equals(message.key)) {// 用户等级提升
                ResultBean resultBean = (ResultBean) message.data;
                activity.onUserLevelIncrease(dataJson);
            } else if ("onSystemMsg".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.onSystemMsg(dataJson);
            } else if ("onNewHotRank".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.onNewHotRank(dataJson);
            } else if ("onMessageCardActive".equals(message.key)) {//头条
                ResultBean resultBean = (ResultBean) message.data;
                activity.onMessageCardActive(dataJson);
            } else if ("onInviteVideoChat".equals(message.key)) {//邀请视频连麦
                ResultBean resultBean = (ResultBean) message.data;
                // From here on, several branches pass resultBean.data straight through without a
                // null check, so the activity method receives null when the push has no data.
                activity.onInviteVideoChat((InviteVideoChat) resultBean.data);
            } else if ("onCancelVideoChat".equals(message.key)) {//取消视频连麦
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnCancelVideoChatBean onCancelVideoChatBean = (OnCancelVideoChatBean) resultBean.data;
                    activity.onCancelVideoChat(onCancelVideoChatBean.uId);
                }
            } else if ("onUserRejectVideoChat".equals(message.key)) {//忽略邀请
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnUserRejectVideoChatBean onUserRejectVideoChatBean = (OnUserRejectVideoChatBean) resultBean.data;
                    activity.onUserRejectVideoChat(onUserRejectVideoChatBean.uId);
                }
            } else if ("onAcceptVideoChat".equals(message.key)) {//开始连麦
                ResultBean resultBean = (ResultBean) message.data;
                // The payload is cast to VideoChat from the websocket model package, not to a
                // live-model bean.
                activity.onAcceptVideoChat((VideoChat) resultBean.data);
            } else if ("onVideoChatEnd".equals(message.key)) {//结束连麦
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnVideoChatEndBean onVideoChatEndBean = (OnVideoChatEndBean) resultBean.data;
                    activity.onVideoChatEnd(onVideoChatEndBean.uId,
                            onVideoChatEndBean.mId,
                            onVideoChatEndBean.pullUrl,
                            onVideoChatEndBean.pushUrl,
                            onVideoChatEndBean.msg,
                            onVideoChatEndBean.endType);
                }
            } else if ("onUpdateModeratorPullUrl".equals(message.key)) {//更新拉流地址
                ResultBean resultBean = (ResultBean) message.data;
                if (resultBean.data != null) {
                    OnChangeVideoPullUrlBean onChangeVideoPullUrlBean = (OnChangeVideoPullUrlBean) resultBean.data;
                    activity.onUpdateModeratorPullUrl(onChangeVideoPullUrlBean.pullUrl);
                }
            } else if ("onVideoChat".equals(message.key)) {//正在连麦中
                ResultBean resultBean = (ResultBean) message.data;
                activity.onVideoChat((OnVideoChat) resultBean.data);
            } else if ("onRoomMission".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.onRoomMission((OnRoomMissionBean) resultBean.data);
            } else if ("onBeFans".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.showFansMedalTip((OnBeFansBean) resultBean.data);
            } else if ("onSysMessage".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.showSysMessage((OnSysMessageBean) resultBean.data);
            } else if ("onNewBox".equals(message.key)){// 新增宝箱
                // Box pushes carry a list payload, so message.data is cast to ResultListBean
                // rather than ResultBean. New boxes are added to the activity's list; expired ones
                // are removed through removeBoxList below.
                ResultListBean<LiveBoxBean> boxResult = (ResultListBean<LiveBoxBean>) message.data;
                activity.addBoxList(boxResult.data);
            } else if ("onBoxExpire".equals(message.key)){// 宝箱过期
                ResultListBean<LiveBoxBean> boxResult = (ResultListBean<LiveBoxBean>) message.data;
                activity.removeBoxList(boxResult.data);
            } else if ("onBroadCast".equals(message.key)){// 房间广播
                ResultBean resultBean = (ResultBean) message.data;
                activity.onBroadcastMessage((OnBroadcastMessageBean) resultBean.data);
            } else if ("onInvitePk".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.onPKInvite((OnInvitePK) resultBean.data);
            } else if ("onRefusePK".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.onPKRefuse((OnRefusePK) resultBean.data);
            } else if ("onPKStart".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.onPKStart((OnPKStart) resultBean.data);
            } else if ("onPKResult".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.onPKResult((OnPKResult) resultBean.data);
            } else if ("onPKEnd".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.onPKEnd((OnPKEnd) resultBean.data);
            } else if ("onPKGift".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.onPKGift((OnPKGift) resultBean.data);
            } else if ("onPKFail".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.onPKFail((OnPKFail) resultBean.data);
            } else if ("onPKClose".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.onPKClose((OnPKClose) resultBean.data);
            } else if ("onPKPublish".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.onPKPublish((OnPKPublish) resultBean.data);
            } else if ("onAttackBeast".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.onBeastAttack((OnAttackBeastBean) resultBean.data);
            } else if ("onBeastIn".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.onBeastIn((OnBeastInBean) resultBean.data);
            } else if ("onBeastDead".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.onBeastDead((OnBeastDeadBean) resultBean.data);
            } else if ("onBeastRunAway".equals(message.key)) {
                ResultBean resultBean = (ResultBean) message.data;
                activity.onBeastRunAway((OnBeastRunAway) resultBean.data);
            } else if ("onBeastIconHide".equals(message.key)) {
                // Handled by the same activity method as onBeastRunAway, with the payload cast to
                // OnBeastRunAway.
                ResultBean resultBean = (ResultBean) message.data;
                activity.onBeastRunAway((OnBeastRunAway) resultBean.data);
            }
        }
    }

    /**
     * Fetches the room's missions for mid and passes the list to the room callback. The
     * subscription is disposed at ON_DESTROY, so no result reaches a destroyed activity.
     */
    public void loadMissionList(String mid) {
        liveRoomApi.getRoomMissions(mid)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {

                    @Override
                    public void onNext(Object o) {
                        // The observer delivers an untyped Object; the raw List cast assumes the
                        // API emits a list of LiveMission.
                        onResult((List) o);
                    }

                    // Helper called only from onNext, keeping the typed handling apart from the
                    // untyped observer signature.
                    public void onResult(List<LiveMission> data) {
                        roomCallback.onLiveMissionsLoaded(data);
                    }
                });
    }

    /**
     * Returns the absolute cache path for name, first copying the bundled asset into the cache's
     * "/gift/" directory when no file exists there yet. The source asset is always
     * mission_complete_gift.zip, whatever name is given; the saved file takes the last segment of
     * path as its name.
     */
    public String getGiftAssetPath(String name) {
        // Example: name "/gift/mission_complete_gift.zip" gives cacheRoot +
        // "/gift/mission_complete_gift.zip", and getFileName yields the name that the copy is
        // saved under.
        String path = CacheDirs.getCacheRoot(activity) + name;
        Logger.debug(TAG, "getAssetFile ---- path :" + path);
        if (!CacheDirs.exists(path)) {
            try {
                // The copy targets the fixed "/gift/" directory, so a name pointing elsewhere gets
                // its existence check and its saved file in different places.
                CacheDirs.saveStream(CacheDirs.getCacheRoot(activity) + "/gift/", CacheDirs.getFileName(path), activity.getAssets().open("mission_complete_gift.zip"));
            } catch (IOException e) {
                // A failed copy is only printed; the path is still returned, so callers may get a
                // path with no file behind it.
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Requests the fans medal list for the room and hands it to the room callback. The two numeric
     * arguments are passed to getFansMedals as given.
     */
    public void loadFansMedals(String roomId) {
        fansMedalApi.getFansMedals(roomId, 0, 100)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {

                    @Override
                    public void onNext(Object o) {
                        onResult((FansMedalListBean) o);
                    }

                    public void onResult(FansMedalListBean data) {
                        roomCallback.onFansMedalListLoaded(data);
                    }
                });
    }

    /**
     * Switches a fans medal on or off. Only status 1 is sent as true; any other value, such as 0
     * or 2, is sent as false.
     */
    public void toggleFansMedal(final int status, String roomId, String mId) {
        fansMedalApi.setFansMedalStatus(roomId, status == 1, mId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        onResult((ApiResponse) o);
                    }

                    public void onResult(ApiResponse<FansMedalBean> data) {
                        // The original status value, not the boolean sent, is passed back together
                        // with the returned medal, and the server's message is then shown as a
                        // toast.
                        roomCallback.onFansMedalUpdated(data.data, status);
                        ToastUtils.show(data.msg);
                    }
                });
    }

    /**
     * Loads the room's extra info and hands its box list to the activity as the starting set;
     * onNewBox and onBoxExpire pushes then add to and remove from it.
     */
    public void loadRoomBoxes(String rid) {
        liveRoomApi.getRoomExtraInfo(rid)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        onResult((LiveRoomExtraInfo) o);
                    }

                    public void onResult(LiveRoomExtraInfo data) {
                        // Raw List taken from the response; it is logged by size before being
                        // handed over.
                        List boxList = data.boxList;
                        Logger.info("BOX","房间初始化宝箱数量为：" + boxList.size());
                        activity.setBoxList(boxList);
                    }
                });
    }

    /**
     * Fetches the broadcast card and delivers it straight to the activity, with no room id needed.
     */
    public void loadBroadcastCard() {
        liveRoomApi.getBroadcastCard()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        onResult((LiveBroadcastCard) o);
                    }

                    public void onResult(LiveBroadcastCard data) {
                        activity.onBroadcastCardReceived(data);
                    }
                });
    }

    /**
     * Fetches the PK status for room rid and passes the resulting config to the activity.
     */
    public void loadPkConfig(String rid) {
        liveRoomApi.getPkStatus(rid)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        onResult((LivePKConfig) o);
                    }

                    public void onResult(LivePKConfig data) {
                        activity.onPKConfig(data);
                    }
                });
    }

    /**
     * Fetches the boss effect description and starts DownloadEffectService with it, so the actual
     * download runs in that service rather than here.
     */
    public void downloadBossEffect() {
        effectApi.fetchBossEffect()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        onResult((LiveBossEffectBean) o);
                    }

                    public void onResult(LiveBossEffectBean data) {

                        Intent service = new Intent(activity, DownloadEffectService.class);
                        // The bean travels inside the Intent under the "download_data" key, which
                        // the service must read under the same key.
                        service.putExtra("download_data", data);
                        activity.startService(service);
                    }
                });
    }

    /**
     * Users whose sex is 2 open the chat directly with no server check. Everyone else waits for
     * canChat: when it allows chat the chat opens, otherwise a web page opens instead.
     */
    public void openPrivateChat(String uid, String name) {
        // Reads the cached user profile at call time, so the branch follows whatever sex value
        // UserInfoConfig holds at that moment.
        if (UserInfoConfig.getInstance().sex == 2) {
            activity.openPrivateChat(uid,name);
        } else {
            // The chat check is bound to ON_DESTROY like the other requests, so neither the chat
            // nor the web page opens after the activity is destroyed.
            socialApi.canChat(uid)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new ApiObserver() {
                        @Override
                        public void onNext(Object o) {
                            onResult((ChatResult) o);
                        }

                        public void onResult(ChatResult data) {
                            // The result decides between the two activity screens; a request that
                            // fails before onNext opens neither.
                            if (data.canChat) {
                                activity.openPrivateChat(uid,name);
                            } else {
                                activity.openWebPage();
                            }
                        }
                    });
        }
    }


}
