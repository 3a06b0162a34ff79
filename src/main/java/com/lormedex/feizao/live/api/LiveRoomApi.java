package com.lormedex.feizao.live.api;

import com.lormedex.feizao.common.http.UrlLoggingObserver;
import com.lormedex.feizao.library.util.StringUtils;
import com.lormedex.feizao.live.model.InvitePrivateLiveInfo;
import com.lormedex.feizao.live.model.LiveBeautyEffect;
import com.lormedex.feizao.live.model.LiveBroadcastCard;
import com.lormedex.feizao.live.model.LiveFansRankBean;
import com.lormedex.feizao.live.model.LiveGift;
import com.lormedex.feizao.live.model.LiveHotRank;
import com.lormedex.feizao.live.model.LiveMission;
import com.lormedex.feizao.live.model.LiveMissionGiftBean;
import com.lormedex.feizao.live.model.LiveMissionStatus;
import com.lormedex.feizao.live.model.LiveOpenBoxBean;
import com.lormedex.feizao.live.model.LivePKConfig;
import com.lormedex.feizao.live.model.LivePackage;
import com.lormedex.feizao.live.model.LiveRoomExtraInfo;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.LiveRoomRankBean;
import com.lormedex.feizao.live.model.LiveState;
import com.lormedex.feizao.live.model.OnlineAnchor;
import com.lormedex.feizao.live.model.RoomManager;
import com.lormedex.feizao.live.model.http.EncryptLiveAddress;
import com.lormedex.feizao.live.model.http.LiveAnchorGuard;
import com.lormedex.feizao.live.model.http.LivePushAddress;
import com.lormedex.feizao.live.model.http.request.GetOnlineAnchorRequest;
import com.lormedex.feizao.live.model.http.request.LiveBoxRequest;
import com.lormedex.feizao.live.model.http.request.LiveRoomRequest;
import com.lormedex.feizao.live.model.http.request.MissionOperateRequest;
import com.lormedex.feizao.live.model.http.request.MissionRequest;
import com.lormedex.feizao.live.model.http.request.PKRequest;
import com.lormedex.feizao.live.model.http.request.PostMissionsRequest;
import com.lormedex.feizao.live.model.http.request.ReportLiveScreenRequest;
import com.lormedex.feizao.live.model.http.request.RoomExtraRequest;
import com.lormedex.feizao.live.model.http.request.SetRoomTitleRequest;
import com.lormedex.feizao.live.model.http.request.VideoChatRequest;
import com.lormedex.feizao.websocket.model.VideoChat;

import io.reactivex.z;

import java.util.List;

import cn.lormedex.feizao.framework.net.NetUrls;
import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;
import tv.guojiang.core.network.response.ResponseDataParser;
import tv.guojiang.core.network.response.ResponseListParser;
import tv.guojiang.core.network.response.ResponseObjectParser;
import tv.guojiang.core.network.response.ResponseData;
import tv.guojiang.core.transformer.ResponseTransformer;
import tv.guojiang.core.util.JsonUtils;

/**
 * Each method builds one request pipeline for one server endpoint. It fills a request object with
 * the full URL and its parameters and sends it through the shared NetworkClient. The reply is
 * parsed with a parser matched to its shape: ResponseObjectParser for a single object,
 * ResponseListParser for an array, and ResponseDataParser when only the status is used. The
 * pipeline is then tagged with a UrlLoggingObserver. The logger is given the path by hand in each
 * method, so a changed path must be changed in both places.
 */
public class LiveRoomApi {

    /**
     * 上报直播屏幕宽高
     */
    public z<ResponseData> reportLiveScreen(String rid, int width, int height) {
        // width and height are sent as screenWidth and screenHeight. Only the status of the reply
        // is kept.
        return z.c(() -> {
            ReportLiveScreenRequest request = new ReportLiveScreenRequest();
            request.url = NetUrls.getFullUrl("/room/reportScreen");
            request.rid = rid;
            request.screenWidth = width;
            request.screenHeight = height;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseDataParser())
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver("/room/reportScreen"));
    }

    /**
     * 根据房间id获取推流地址
     */
    public z<String> getPushAddress(String rid) {
        // The push address arrives only in encrypted form, so the steps must run in this order.
        // First unwrap the response data, then decrypt its encrypted field with
        // StringUtils.decrypt, then parse the resulting JSON text into LivePushAddress, and only
        // then read pushAddr. Parsing before decrypting would hand cipher text to the JSON parser.
        return z.c(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_PUSH_ADDRESS) + "?rid=" + rid;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseObjectParser<>(EncryptLiveAddress.class))
                .p(response -> response.data) // 解析对象
                .p(encryptAddressInfo -> StringUtils.decrypt(encryptAddressInfo.encrypted)) // 解密
                .p(jsonString -> JsonUtils.getInstance().fromJson(jsonString, LivePushAddress.class)) // 转对象
                .p(livePushAddress -> livePushAddress.pushAddr) // 取推流地址
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_PUSH_ADDRESS));
    }

    /**
     * 直播间信息
     */
    public z<LiveState> getLiveState() {
        return z.c(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_LIVE_STATE);
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseObjectParser<>(LiveState.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_LIVE_STATE));
    }

    /**
     * 获取送礼排行信息
     */
    public z<LiveHotRank> getHotRank(String mid) {
        return z.c(() -> {
            String url = NetUrls.getFullUrl(NetUrls.GET_HOT_RANK) + "?mid=" + mid;
            NetworkRequest request = new NetworkRequest();
            request.url = url;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseObjectParser<>(LiveHotRank.class))
                .p(liveHotRankResponse -> liveHotRankResponse.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_HOT_RANK));
    }

    /**
     * 获取主播守护
     */
    public z<List<LiveAnchorGuard>> getAnchorGuards(String mid) {
        return z.c(() -> {
            LiveRoomRequest request = new LiveRoomRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_ANCHOR_GUARDS);
            request.mid = mid;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseListParser<>(LiveAnchorGuard.class))
                .p(listResponse -> listResponse.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_ANCHOR_GUARDS));
    }

    /**
     * 一些信息合集
     */
    public z<LiveRoomInfoBean> getRoomInfo(String rid) {
        return z.c(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_ROOM_INFO) + "?rid=" + rid;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseObjectParser<>(LiveRoomInfoBean.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_ROOM_INFO));
    }

    /**
     * 获取直播间任务
     */
    public z<List<LiveMission>> getRoomMissions(String mid) {
        return z.c(() -> {
            LiveRoomRequest request = new LiveRoomRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_ROOM_MISSIONS);
            request.mid = mid;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseListParser<>(LiveMission.class))
                .p(listResponse -> listResponse.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_ROOM_MISSIONS));
    }

    /**
     * Extra info for live room
     */
    public z<LiveRoomExtraInfo> getRoomExtraInfo(String rid) {
        // Unlike getRoomInfo, which puts rid in the URL query, rid travels here as a field of
        // RoomExtraRequest.
        return z.c(() -> {
            RoomExtraRequest request = new RoomExtraRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_ROOM_EXTRA_INFO);
            request.rid = rid;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseObjectParser<>(LiveRoomExtraInfo.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_ROOM_EXTRA_INFO));
    }

    /**
     * boardcast card
     */
    public z<LiveBroadcastCard> getBroadcastCard() {
        return z.c(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_BROADCAST_CARD);
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseObjectParser<>(LiveBroadcastCard.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_BROADCAST_CARD));
    }

    /**
     * 获取当前pk的状态, 根据不同的状态来判断pk是处于什么阶段
     *
     * @param roomId 房间id
     */
    public z<LivePKConfig> getPkStatus(String roomId) {
        // The literal path appears both here and in the logger tag below, so the two must be kept
        // equal.
        return z.c(() -> {
            PKRequest request = new PKRequest();
            request.url = NetUrls.getFullUrl("/pk/pkStatus");
            request.rid = roomId;
            return request;
        })
                .j(NetworkClient.getInstance()::request)
                .a(new ResponseObjectParser<>(LivePKConfig.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver("/pk/pkStatus"));
    }

    /**
     * 邀请pk
     *
     * @param mid 主播信息
     */
    public z<ResponseData> invitePk(String mid, String pid) {
        // pid is carried in the request's id field, not in pkId as the other PK calls use.
        return z.c(() -> {
            PKRequest request = new PKRequest();
            request.url = NetUrls.getFullUrl("/pk/invitePk");
            request.mid = mid;
            request.id = pid;
            return request;
        })
                .j(NetworkClient.getInstance()::request)
                .a(new ResponseDataParser())
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver("/pk/invitePk"));
    }

    /**
     * 处理pk邀请
     *
     * @param pkId      pkId
     * @param isConfirm 是否确认pk
     */
    public z<ResponseData> dealPkInvite(String pkId, boolean isConfirm) {
        return z.c(() -> {
            PKRequest request = new PKRequest();
            request.url = NetUrls.getFullUrl("/pk/dealInvite");
            request.pkId = pkId;
            // The server receives type 1 to accept the invitation and 2 to decline it. No other
            // value is ever sent from here.
            request.type = isConfirm ? 1 : 2;
            return request;
        })
                .j(NetworkClient.getInstance()::request)
                .a(new ResponseDataParser())
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver("/pk/dealInvite"));
    }

    /**
     * 使用pk卡
     */
    public z<ResponseData> usePkCard(String pkId) {
        return z.c(() -> {
            PKRequest request = new PKRequest();
            request.url = NetUrls.getFullUrl("/pk/useCard");
            request.pkId = pkId;
            return request;
        })
                .j(NetworkClient.getInstance()::request)
                .a(new ResponseDataParser())
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver("/pk/useCard"));
    }

    /**
     * 结束当前的pk
     */
    public z<ResponseData> endPk(String pkId) {
        return z.c(() -> {
            PKRequest request = new PKRequest();
            request.url = NetUrls.getFullUrl("/pk/endPk");
            request.pkId = pkId;
            return request;
        })
                .j(NetworkClient.getInstance()::request)
                .a(new ResponseDataParser())
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver("/pk/endPk"));
    }

    /**
     * 获取正在直播的房间
     */
    public z<List<OnlineAnchor>> getPlayingRooms(int pager, int pageSize, String keyword) {
        // keyword is sent as the key field and pageSize as pagerSize. Whether pager counts from 0
        // or 1 is up to the caller and the server.
        return z.c(() -> {
            GetOnlineAnchorRequest request = new GetOnlineAnchorRequest();
            request.url = NetUrls.getFullUrl("/pk/getPlayingRooms");
            request.key = keyword;
            request.pager = pager;
            request.pagerSize = pageSize;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseListParser<>(OnlineAnchor.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver("/pk/getPlayingRooms"));
    }

    /**
     * 获取所有任务
     */
    public z<List<LiveMission>> getMissions() {
        return z.c(() -> {
            PKRequest request = new PKRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_MISSIONS);
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseListParser<>(LiveMission.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_MISSIONS));
    }

    /**
     * 任务状态
     */
    public z<LiveMissionStatus> getMissionStatus() {
        return z.c(() -> {
            PKRequest request = new PKRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_MISSION_STATUS);
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseObjectParser<>(LiveMissionStatus.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_MISSION_STATUS));
    }

    /**
     * 提交任务
     */
    public z<ResponseData> submitMission(int missionId) {
        return z.c(() -> {
            MissionRequest request = new MissionRequest();
            request.url = NetUrls.getFullUrl(NetUrls.SUBMIT_MISSION);
            request.missionId = missionId;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseDataParser())
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.SUBMIT_MISSION));
    }

    /**
     * 获取任务列表
     */
    public z<List<LiveMission>> listMissionsById(String mid) {
        // The mid argument is sent in the request's missionId field.
        return z.c(() -> {
            PostMissionsRequest request = new PostMissionsRequest();
            request.url = NetUrls.getFullUrl(NetUrls.POST_MISSIONS);
            request.missionId = mid;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseListParser<>(LiveMission.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.POST_MISSIONS));
    }

    /**
     * 撤销任务
     */
    public z<ResponseData> revokeMission(int missionId) {
        return z.c(() -> {
            MissionRequest request = new MissionRequest();
            request.url = NetUrls.getFullUrl("/roomMission/revoke");
            request.missionId = missionId;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseDataParser())
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver("/roomMission/revoke"));
    }

    /**
     * 删除任务
     */
    public z<ResponseData> removeMission(int missionId) {
        return z.c(() -> {
            MissionRequest request = new MissionRequest();
            request.url = NetUrls.getFullUrl(NetUrls.REMOVE_MISSION);
            request.missionId = missionId;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseDataParser())
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.REMOVE_MISSION));
    }

    /**
     * 创建任务
     */
    public z<ResponseData> createMission(LiveMission liveMission) {
        // liveMission must not be null, since its fields are read while the request is built.
        // Unlike updateMission, no mission id is set here; only the name, gift id and gift count
        // are sent.
        return z.c(() -> {
            MissionOperateRequest request = new MissionOperateRequest();
            request.url = NetUrls.getFullUrl(NetUrls.CREATE_MISSION);
            request.name = liveMission.name;
            request.giftId = liveMission.giftId;
            request.giftNum = liveMission.giftNum;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseDataParser())
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.CREATE_MISSION));
    }

    /**
     * 修改任务
     */
    public z<ResponseData> updateMission(LiveMission liveMission) {
        // liveMission must not be null, since its fields are read while the request is built. Its
        // id selects the mission to change.
        return z.c(() -> {
            MissionOperateRequest request = new MissionOperateRequest();
            request.url = NetUrls.getFullUrl(NetUrls.UPDATE_MISSION);
            request.missionId = liveMission.id;
            // The name is sent only for missions whose type is 1. For any other type only the
            // mission id, gift id and gift count are set.
            if (liveMission.type == 1) {
                request.name = liveMission.name;
            }
            request.giftId = liveMission.giftId;
            request.giftNum = liveMission.giftNum;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseDataParser())
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.UPDATE_MISSION));
    }

    /**
     * 设置直播间标题
     */
    public z<ResponseData> setRoomTitle(String rid, String title, String location, String tagIds) {
        return z.c(() -> {
            SetRoomTitleRequest request = new SetRoomTitleRequest();
            request.url = NetUrls.getFullUrl(NetUrls.SET_ROOM_TITLE);
            request.rid = rid;
            request.title = title;
            request.location = location;
            request.tagIds = tagIds;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseDataParser())
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.SET_ROOM_TITLE));
    }

    /**
     * 开启宝箱
     */
    public z<LiveOpenBoxBean> openBox(String mid, String taskId) {
        // taskId is sent as the box id. The reply's data is returned as a LiveOpenBoxBean.
        return z.c(() -> {
            LiveBoxRequest request = new LiveBoxRequest();
            request.url = NetUrls.getFullUrl(NetUrls.OPEN_BOX);
            request.boxId = taskId;
            request.mid = mid;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseObjectParser<>(LiveOpenBoxBean.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.OPEN_BOX));
    }

    /**
     * 获取所有礼物
     */
    public z<List<LiveMissionGiftBean>> getMissionGifts() {
        return z.c(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_MISSION_GIFTS);
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseListParser<>(LiveMissionGiftBean.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_MISSION_GIFTS));
    }

    /**
     * 获取私密直播的配置信息
     */
    public z<VideoChat> getVideoChat(String mid, String rid, String type, String roomId) {
        return z.c(() -> {
            VideoChatRequest request = new VideoChatRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_VIDEO_CHAT);
            request.rid = mid;
            request.type = rid;
            request.uid = type;
            request.chatType = roomId;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseObjectParser<>(VideoChat.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_VIDEO_CHAT));
    }

    /**
     * 操作连麦
     */
    public z<ResponseData> respondVideoChat(String mid, String rid, String type) {

        return z.c(() -> {
            VideoChatRequest request = new VideoChatRequest();
            request.url = NetUrls.getFullUrl(NetUrls.RESPOND_VIDEO_CHAT);
            request.rid = mid;
            request.type = rid;
            request.uid = type;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseDataParser())
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.RESPOND_VIDEO_CHAT));
    }

    /**
     * 开始连麦
     */
    public z<VideoChat> startVideoChat(String mid, String rid, String type) {
        return z.c(() -> {
            VideoChatRequest request = new VideoChatRequest();
            request.url = NetUrls.getFullUrl(NetUrls.START_VIDEO_CHAT);
            request.rid = mid;
            request.type = rid;
            request.uid = type;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseObjectParser<>(VideoChat.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.START_VIDEO_CHAT));
    }

    /**
     * 获取连麦信息
     */
    public z<VideoChat> getVideoChatInfo(String mid, String rid, String type, String roomId) {
        return z.c(() -> {
            VideoChatRequest request = new VideoChatRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_VIDEO_CHAT_INFO);
            request.rid = mid;
            request.type = rid;
            request.uid = type;
            request.chatType = roomId;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseObjectParser<>(VideoChat.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_VIDEO_CHAT_INFO));
    }

    /**
     * 结束连麦
     */
    public z<ResponseData> endVideoChat(String type) {
        return z.c(() -> {
            VideoChatRequest request = new VideoChatRequest();
            request.url = NetUrls.getFullUrl(NetUrls.END_VIDEO_CHAT);
            request.rid = type;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseDataParser())
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.END_VIDEO_CHAT));
    }

    /**
     * 获取美颜配置
     */
    public z<List<LiveBeautyEffect>> getBeautyEffects() {
        return z.c(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.getFullUrl("/effect/index");
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseListParser<>(LiveBeautyEffect.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver("/effect/index"));
    }

    /**
     * 获取礼物列表
     */
    public z<List<LiveGift>> getGifts(String mid) {
        return z.c(() -> {
            LiveRoomRequest request = new LiveRoomRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_GIFTS);
            request.mid = mid;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseListParser<>(LiveGift.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_GIFTS));
    }

    /**
     * 礼包信息
     */
    public z<LivePackage> getPackages() {
        return z.c(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_PACKAGES);
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseObjectParser<>(LivePackage.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_PACKAGES));
    }

    /**
     * 设置房管
     */
    public z<ResponseData> setRoomAdmin(String targetUid) {
        return z.c(() -> {
            NetworkRequest request = new NetworkRequest();
            // The target user goes in the setAdminUid query parameter. unsetRoomAdmin uses a
            // different name (unsetAdminUid), so the two URLs are not interchangeable. No room id
            // is sent; the target is named only by uid.
            request.url = NetUrls.getFullUrl(NetUrls.SET_ROOM_ADMIN) + "?setAdminUid=" + targetUid;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseDataParser())
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.SET_ROOM_ADMIN));
    }

    /**
     * 解除房管
     */
    public z<ResponseData> unsetRoomAdmin(String targetUid) {
        return z.c(() -> {
            NetworkRequest request = new NetworkRequest();
            // The target user goes in the unsetAdminUid query parameter, not the setAdminUid name
            // used by setRoomAdmin.
            request.url = NetUrls.getFullUrl(NetUrls.UNSET_ROOM_ADMIN) + "?unsetAdminUid=" + targetUid;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseDataParser())
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.UNSET_ROOM_ADMIN));
    }

    /**
     * 获取房管列表
     */
    public z<List<RoomManager>> getRoomManagers(String mid) {
        return z.c(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_ROOM_MANAGERS) + "?mid=" + mid;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseListParser<>(RoomManager.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_ROOM_MANAGERS));
    }

    /**
     * 私密直播邀请时的房间信息
     */
    public z<InvitePrivateLiveInfo> getInvitePrivateLiveInfo(String mid) {
        return z.c(() -> {
            NetworkRequest request = new NetworkRequest();
            // The mid argument is sent as invitedUid, the user being invited.
            request.url = NetUrls.getFullUrl(NetUrls.GET_INVITE_PRIVATE_LIVE_INFO) + "?invitedUid=" + mid;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseObjectParser<>(InvitePrivateLiveInfo.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_INVITE_PRIVATE_LIVE_INFO));
    }

    /**
     * 送礼粉丝榜
     */
    public z<LiveFansRankBean> getFansRank(String rid, String reqMid, int page) {
        // getRoomRank sends the same endpoint and the same query parameters as this method. Only
        // the parser differs: this one reads the data as a single LiveFansRankBean, and
        // getRoomRank reads it as a list. The shape the server returns therefore decides which of
        // the two to call.
        return z.c(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_RANK) + "?rid=" + rid + "&type="
                + reqMid + "&page=" + page;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseObjectParser<>(LiveFansRankBean.class))
                .p(response -> response.data)
                .a(new ResponseTransformer())
                .c(new UrlLoggingObserver(NetUrls.GET_RANK));
    }

    /**
     * 房间礼物榜
     */
    public z<List<LiveRoomRankBean>> getRoomRank(String rid, String reqMid, int page) {
        // This shares its endpoint and query with getFansRank but reads the data as a list of
        // LiveRoomRankBean. Unlike every other method here, it has no UrlLoggingObserver attached.
        return z.c(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.getFullUrl(NetUrls.GET_RANK) + "?rid=" + rid + "&type="
                + reqMid + "&page=" + page;
            return request;
        }).j(NetworkClient.getInstance()::request)
                .a(new ResponseListParser<>(LiveRoomRankBean.class))
                .p(response -> response.data)
                .a(new ResponseTransformer());
    }
}
