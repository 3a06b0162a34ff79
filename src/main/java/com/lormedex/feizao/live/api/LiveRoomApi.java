/*
 * Wraps the live room's server calls as cold RxJava Observables: room state, the push address,
 * rankings, PK matches, missions, boxes, video chat, gifts and room admins. Nothing is sent when a
 * method is called; each subscription builds a new request and sends it again. The class keeps no
 * fields, and its methods share only the NetworkClient singleton, so they can be called in any
 * order and from any number of places. A parameter reaches the server either as a field of a typed
 * request object or as a query string added to the URL by hand. Most methods end by unwrapping the
 * data field of the parsed reply, and the others return the ResponseData itself.
 */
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

import io.reactivex.Observable;

import java.util.List;

import cn.lormedex.feizao.framework.net.NetUrls;
import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.NetworkRequest;
import tv.guojiang.core.network.response.ResponseTransformer;
import tv.guojiang.core.network.response.ListResponseTransformer;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.network.response.ResponseData;
import tv.guojiang.core.rx.SchedulerTransformer;
import com.lormedex.feizao.common.GsonHelper;

/**
 * Each method builds one request pipeline for one server endpoint. It fills a request object with
 * the full URL and its parameters and sends it through the shared NetworkClient. The reply is
 * parsed with a parser matched to its shape: ObjectResponseTransformer for a single object,
 * ListResponseTransformer for an array, and ResponseTransformer when only the status is used. The
 * pipeline is then tagged with a UrlLoggingObserver. The logger is given the path by hand in each
 * method, so a changed path must be changed in both places.
 */
public class LiveRoomApi {

    /**
     * 上报直播屏幕宽高
     */
    public Observable<ResponseData> reportLiveScreen(String rid, int width, int height) {
        // fromCallable waits until subscription to build the request, so each subscriber causes
        // its own upload. An exception thrown while the request is filled reaches onError, not the
        // caller of this method. NetworkClient.getInstance() in the method reference below is
        // evaluated once, when this chain is assembled, and not on each subscription.
        return Observable.fromCallable(() -> {
            ReportLiveScreenRequest request = new ReportLiveScreenRequest();
            // The width and height go as fields of the request object, not in the URL.
            // ResponseTransformer then keeps only the status of the reply, so the caller gets a
            // ResponseData and no parsed body.
            request.url = NetUrls.buildUrl("/room/reportScreen");
            request.rid = rid;
            request.screenWidth = width;
            request.screenHeight = height;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/room/reportScreen"));
    }

    /**
     * 根据房间id获取推流地址
     */
    public Observable<String> getPushAddress(String rid) {
        // The data in the reply is not the address itself but holds an encrypted string. The steps
        // below decrypt it with StringUtils.decrypt, parse the resulting JSON into LivePushAddress
        // and reduce it to pushAddr. In RxJava 2, a map that returns null ends the stream with a
        // NullPointerException. So missing data, a null from decrypt or parsing, or a missing
        // pushAddr each arrive at onError, and the caller never receives an empty address.
        return Observable.fromCallable(() -> {
            NetworkRequest request = new NetworkRequest();
            // Here the room id goes in the query string, not in a request field. For example, rid
            // 1001 gives buildUrl(GET_PUSH_ADDRESS) + "?rid=1001". The logger at the end is given
            // only the path constant, without the query.
            request.url = NetUrls.buildUrl(NetUrls.GET_PUSH_ADDRESS) + "?rid=" + rid;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(EncryptLiveAddress.class))
                .map(response -> response.data) // 解析对象
                .map(encryptAddressInfo -> StringUtils.decrypt(encryptAddressInfo.encrypted)) // 解密
                .map(jsonString -> GsonHelper.fromJson(jsonString, LivePushAddress.class)) // 转对象
                .map(livePushAddress -> livePushAddress.pushAddr) // 取推流地址
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_PUSH_ADDRESS));
    }

    /**
     * 直播间信息
     */
    public Observable<LiveState> getLiveState() {
        // The request carries only the URL, with no room id and no query. The map below returns
        // response.data as it is, so a reply without data ends the stream with an error instead of
        // emitting null.
        return Observable.fromCallable(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.buildUrl(NetUrls.GET_LIVE_STATE);
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(LiveState.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_LIVE_STATE));
    }

    /**
     * 获取送礼排行信息
     */
    public Observable<LiveHotRank> getHotRank(String mid) {
        // The mid goes in the query string as "?mid=" + mid. getAnchorGuards and getRoomMissions
        // instead send their mid as a field of LiveRoomRequest, so the way an id is passed depends
        // on the endpoint and is not uniform.
        return Observable.fromCallable(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.buildUrl(NetUrls.GET_HOT_RANK) + "?mid=" + mid;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(LiveHotRank.class))
                .map(liveHotRankResponse -> liveHotRankResponse.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_HOT_RANK));
    }

    /**
     * 获取主播守护
     */
    public Observable<List<LiveAnchorGuard>> getAnchorGuards(String mid) {
        // LiveRoomRequest carries mid as a field. ListResponseTransformer parses the data as a
        // JSON array of LiveAnchorGuard, and the map passes on the bare List, so subscribers see a
        // List and not a wrapper.
        return Observable.fromCallable(() -> {
            LiveRoomRequest request = new LiveRoomRequest();
            request.url = NetUrls.buildUrl(NetUrls.GET_ANCHOR_GUARDS);
            request.mid = mid;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ListResponseTransformer<>(LiveAnchorGuard.class))
                .map(listResponse -> listResponse.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_ANCHOR_GUARDS));
    }

    /**
     * 一些信息合集
     */
    public Observable<LiveRoomInfoBean> getRoomInfo(String rid) {
        // The rid is added to the URL as "?rid=" + rid. The reply's data is parsed into a
        // LiveRoomInfoBean, which is the value emitted.
        return Observable.fromCallable(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.buildUrl(NetUrls.GET_ROOM_INFO) + "?rid=" + rid;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(LiveRoomInfoBean.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_ROOM_INFO));
    }

    /**
     * 获取直播间任务
     */
    public Observable<List<LiveMission>> getRoomMissions(String mid) {
        // This uses the same LiveRoomRequest shape as getAnchorGuards: the mid is a field, the URL
        // has no query, and the result is parsed as a list, here of LiveMission.
        return Observable.fromCallable(() -> {
            LiveRoomRequest request = new LiveRoomRequest();
            request.url = NetUrls.buildUrl(NetUrls.GET_ROOM_MISSIONS);
            request.mid = mid;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ListResponseTransformer<>(LiveMission.class))
                .map(listResponse -> listResponse.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_ROOM_MISSIONS));
    }

    /**
     * Extra info for live room
     */
    public Observable<LiveRoomExtraInfo> getRoomExtraInfo(String rid) {
        // RoomExtraRequest carries rid as a field, while getRoomInfo puts rid in the query string.
        // Anyone moving a parameter between these two forms has to change the request type as
        // well.
        return Observable.fromCallable(() -> {
            RoomExtraRequest request = new RoomExtraRequest();
            request.url = NetUrls.buildUrl(NetUrls.GET_ROOM_EXTRA_INFO);
            request.rid = rid;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(LiveRoomExtraInfo.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_ROOM_EXTRA_INFO));
    }

    /**
     * boardcast card
     */
    public Observable<LiveBroadcastCard> getBroadcastCard() {
        // No parameter is sent, and only the URL is set. The data is parsed as a single
        // LiveBroadcastCard object.
        return Observable.fromCallable(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.buildUrl(NetUrls.GET_BROADCAST_CARD);
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(LiveBroadcastCard.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_BROADCAST_CARD));
    }

    /**
     * 获取当前pk的状态, 根据不同的状态来判断pk是处于什么阶段
     *
     * @param roomId 房间id
     */
    public Observable<LivePKConfig> getPkStatus(String roomId) {
        // The roomId argument is stored in the request's rid field. The path is a literal here and
        // again in the logger below, and not a NetUrls constant. The LivePKConfig that is emitted
        // is whatever the server returns as data.
        return Observable.fromCallable(() -> {
            PKRequest request = new PKRequest();
            request.url = NetUrls.buildUrl("/pk/pkStatus");
            request.rid = roomId;
            return request;
        })
                .flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(LivePKConfig.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/pk/pkStatus"));
    }

    /**
     * 邀请pk
     *
     * @param mid 主播信息
     */
    public Observable<ResponseData> invitePk(String mid, String pid) {
        // The pid argument is stored in the request's generic id field, next to mid. Only the
        // status of the reply is kept, so success or failure is all the caller learns.
        return Observable.fromCallable(() -> {
            PKRequest request = new PKRequest();
            request.url = NetUrls.buildUrl("/pk/invitePk");
            request.mid = mid;
            request.id = pid;
            return request;
        })
                .flatMap(NetworkClient.getInstance()::request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/pk/invitePk"));
    }

    /**
     * 处理pk邀请
     *
     * @param pkId      pkId
     * @param isConfirm 是否确认pk
     */
    public Observable<ResponseData> dealPkInvite(String pkId, boolean isConfirm) {
        return Observable.fromCallable(() -> {
            PKRequest request = new PKRequest();
            request.url = NetUrls.buildUrl("/pk/dealInvite");
            request.pkId = pkId;
            // The server receives a number, not a boolean: isConfirm true sends type 1 and false
            // sends type 2. No other value can come out of this expression.
            request.type = isConfirm ? 1 : 2;
            return request;
        })
                .flatMap(NetworkClient.getInstance()::request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/pk/dealInvite"));
    }

    /**
     * 使用pk卡
     */
    public Observable<ResponseData> usePkCard(String pkId) {
        // Only pkId is set on the PKRequest. The other PKRequest fields that invitePk and
        // getPkStatus fill (mid, id, rid, type) stay unset here.
        return Observable.fromCallable(() -> {
            PKRequest request = new PKRequest();
            request.url = NetUrls.buildUrl("/pk/useCard");
            request.pkId = pkId;
            return request;
        })
                .flatMap(NetworkClient.getInstance()::request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/pk/useCard"));
    }

    /**
     * 结束当前的pk
     */
    public Observable<ResponseData> endPk(String pkId) {
        // As in usePkCard, only pkId is sent. The caller gets back the status alone, with no data
        // about the ended match.
        return Observable.fromCallable(() -> {
            PKRequest request = new PKRequest();
            request.url = NetUrls.buildUrl("/pk/endPk");
            request.pkId = pkId;
            return request;
        })
                .flatMap(NetworkClient.getInstance()::request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/pk/endPk"));
    }

    /**
     * 获取正在直播的房间
     */
    public Observable<List<OnlineAnchor>> getPlayingRooms(int pager, int pageSize, String keyword) {
        // The keyword is sent as key, and pageSize as pagerSize. The page and size pass through as
        // given, with no bounds check in this method. For example, page 2 with size 20 sends pager
        // 2 and pagerSize 20.
        return Observable.fromCallable(() -> {
            GetOnlineAnchorRequest request = new GetOnlineAnchorRequest();
            request.url = NetUrls.buildUrl("/pk/getPlayingRooms");
            request.key = keyword;
            request.pager = pager;
            request.pagerSize = pageSize;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ListResponseTransformer<>(OnlineAnchor.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/pk/getPlayingRooms"));
    }

    /**
     * 获取所有任务
     */
    public Observable<List<LiveMission>> getMissions() {
        // A PKRequest is used with only its URL set, so its PK-specific fields stay unset. The
        // reply is parsed as a list of LiveMission, the same type that getRoomMissions and
        // listMissionsById return.
        return Observable.fromCallable(() -> {
            PKRequest request = new PKRequest();
            request.url = NetUrls.buildUrl(NetUrls.GET_MISSIONS);
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ListResponseTransformer<>(LiveMission.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_MISSIONS));
    }

    /**
     * 任务状态
     */
    public Observable<LiveMissionStatus> getMissionStatus() {
        // This is the same empty PKRequest pattern as getMissions. The data is parsed as a single
        // LiveMissionStatus object instead of a list.
        return Observable.fromCallable(() -> {
            PKRequest request = new PKRequest();
            request.url = NetUrls.buildUrl(NetUrls.GET_MISSION_STATUS);
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(LiveMissionStatus.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_MISSION_STATUS));
    }

    /**
     * 提交任务
     */
    public Observable<ResponseData> submitMission(int missionId) {
        // MissionRequest is given the int missionId. The same request shape also serves
        // revokeMission and removeMission, which differ from this method only in their endpoint.
        return Observable.fromCallable(() -> {
            MissionRequest request = new MissionRequest();
            request.url = NetUrls.buildUrl(NetUrls.SUBMIT_MISSION);
            request.missionId = missionId;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.SUBMIT_MISSION));
    }

    /**
     * 获取任务列表
     */
    public Observable<List<LiveMission>> listMissionsById(String missionIds) {
        // The comma-joined ids are sent in the request's missionId field.
        return Observable.fromCallable(() -> {
            // A separate PostMissionsRequest is used because its missionId field takes the String
            // of joined ids. MissionRequest, used for submit, revoke and remove, is given an int
            // id instead.
            PostMissionsRequest request = new PostMissionsRequest();
            request.url = NetUrls.buildUrl(NetUrls.POST_MISSIONS);
            request.missionId = missionIds;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ListResponseTransformer<>(LiveMission.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.POST_MISSIONS));
    }

    /**
     * 撤销任务
     */
    public Observable<ResponseData> revokeMission(int missionId) {
        return Observable.fromCallable(() -> {
            MissionRequest request = new MissionRequest();
            // The revoke path is a literal, written here and again in the logger below, while the
            // neighbouring mission calls use NetUrls constants.
            request.url = NetUrls.buildUrl("/roomMission/revoke");
            request.missionId = missionId;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/roomMission/revoke"));
    }

    /**
     * 删除任务
     */
    public Observable<ResponseData> removeMission(int missionId) {
        return Observable.fromCallable(() -> {
            MissionRequest request = new MissionRequest();
            // Removal sends only the int missionId and keeps only the status of the reply.
            request.url = NetUrls.buildUrl(NetUrls.REMOVE_MISSION);
            request.missionId = missionId;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.REMOVE_MISSION));
    }

    /**
     * 创建任务
     */
    public Observable<ResponseData> createMission(LiveMission liveMission) {
        return Observable.fromCallable(() -> {
            // Creation sends name, giftId and giftNum, and sets no mission id. Other LiveMission
            // fields, including type, are not passed on to the request.
            MissionOperateRequest request = new MissionOperateRequest();
            request.url = NetUrls.buildUrl(NetUrls.CREATE_MISSION);
            request.name = liveMission.name;
            request.giftId = liveMission.giftId;
            request.giftNum = liveMission.giftNum;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.CREATE_MISSION));
    }

    /**
     * 修改任务
     */
    public Observable<ResponseData> updateMission(LiveMission liveMission) {
        return Observable.fromCallable(() -> {
            MissionOperateRequest request = new MissionOperateRequest();
            request.url = NetUrls.buildUrl(NetUrls.UPDATE_MISSION);
            // Unlike createMission, the mission's id is sent here, so the server knows which
            // mission to change.
            request.missionId = liveMission.id;
            // The name is copied only when the mission's type is 1. For any other type, the name
            // field stays unset, and only the id, giftId and giftNum are sent. For example, a type
            // 2 mission with giftId 5 and giftNum 10 sends missionId, giftId 5 and giftNum 10, but
            // no name, even if the LiveMission has one.
            if (liveMission.type == 1) {
                request.name = liveMission.name;
            }
            request.giftId = liveMission.giftId;
            request.giftNum = liveMission.giftNum;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.UPDATE_MISSION));
    }

    /**
     * 设置直播间标题
     */
    public Observable<ResponseData> setRoomTitle(String rid, String title, String location, String tagIds) {
        return Observable.fromCallable(() -> {
            SetRoomTitleRequest request = new SetRoomTitleRequest();
            // All four values are set as they are given. The location and tagIds are plain
            // strings, and no parsing or joining is done here.
            request.url = NetUrls.buildUrl(NetUrls.SET_ROOM_TITLE);
            request.rid = rid;
            request.title = title;
            request.location = location;
            request.tagIds = tagIds;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.SET_ROOM_TITLE));
    }

    /**
     * 开启宝箱
     */
    public Observable<LiveOpenBoxBean> openBox(String mid, String taskId) {
        return Observable.fromCallable(() -> {
            LiveBoxRequest request = new LiveBoxRequest();
            request.url = NetUrls.buildUrl(NetUrls.OPEN_BOX);
            // The taskId argument is stored as boxId, and mid is stored beside it. The data in the
            // reply is parsed into a LiveOpenBoxBean, which is what the caller receives.
            request.boxId = taskId;
            request.mid = mid;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(LiveOpenBoxBean.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.OPEN_BOX));
    }

    /**
     * 获取所有礼物
     */
    public Observable<List<LiveMissionGiftBean>> getMissionGifts() {
        // No parameters are sent. The data is parsed as a list of LiveMissionGiftBean.
        return Observable.fromCallable(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.buildUrl(NetUrls.GET_MISSION_GIFTS);
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ListResponseTransformer<>(LiveMissionGiftBean.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_MISSION_GIFTS));
    }

    /**
     * 获取私密直播的配置信息
     */
    public Observable<VideoChat> getVideoChat(String mid, String rid, String type, String chatType) {
        return Observable.fromCallable(() -> {
            // The mid argument goes into the request's uid field. getVideoChatInfo fills the same
            // four fields (uid, rid, type, chatType) and differs only in its endpoint.
            VideoChatRequest request = new VideoChatRequest();
            request.url = NetUrls.buildUrl(NetUrls.GET_VIDEO_CHAT);
            request.uid = mid;
            request.rid = rid;
            request.type = type;
            request.chatType = chatType;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(VideoChat.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_VIDEO_CHAT));
    }

    /**
     * 操作连麦
     */
    public Observable<ResponseData> respondVideoChat(String mid, String rid, String type) {

        // The same VideoChatRequest is used without chatType. Only the status comes back, so no
        // VideoChat object is parsed.
        return Observable.fromCallable(() -> {
            VideoChatRequest request = new VideoChatRequest();
            request.url = NetUrls.buildUrl(NetUrls.RESPOND_VIDEO_CHAT);
            request.uid = mid;
            request.rid = rid;
            request.type = type;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.RESPOND_VIDEO_CHAT));
    }

    /**
     * 开始连麦
     */
    public Observable<VideoChat> startVideoChat(String mid, String rid, String type) {
        // startVideoChat sends the same three fields as respondVideoChat. Unlike respondVideoChat,
        // it parses the data into a VideoChat and emits it.
        return Observable.fromCallable(() -> {
            VideoChatRequest request = new VideoChatRequest();
            request.url = NetUrls.buildUrl(NetUrls.START_VIDEO_CHAT);
            request.uid = mid;
            request.rid = rid;
            request.type = type;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(VideoChat.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.START_VIDEO_CHAT));
    }

    /**
     * 获取连麦信息
     */
    public Observable<VideoChat> getVideoChatInfo(String mid, String rid, String type, String chatType) {
        // Same four fields as getVideoChat, with mid sent as uid. The reply is also parsed into a
        // VideoChat.
        return Observable.fromCallable(() -> {
            VideoChatRequest request = new VideoChatRequest();
            request.url = NetUrls.buildUrl(NetUrls.GET_VIDEO_CHAT_INFO);
            request.uid = mid;
            request.rid = rid;
            request.type = type;
            request.chatType = chatType;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(VideoChat.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_VIDEO_CHAT_INFO));
    }

    /**
     * 结束连麦
     */
    public Observable<ResponseData> endVideoChat(String type) {
        // Only the type is set. No uid or rid is sent, so the request names no user or room.
        return Observable.fromCallable(() -> {
            VideoChatRequest request = new VideoChatRequest();
            request.url = NetUrls.buildUrl(NetUrls.END_VIDEO_CHAT);
            request.type = type;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.END_VIDEO_CHAT));
    }

    /**
     * 获取美颜配置
     */
    public Observable<List<LiveBeautyEffect>> getBeautyEffects() {
        // The effects path is a literal, given both to buildUrl and to the logger. The reply is
        // parsed as a list of LiveBeautyEffect.
        return Observable.fromCallable(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.buildUrl("/effect/index");
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ListResponseTransformer<>(LiveBeautyEffect.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver("/effect/index"));
    }

    /**
     * 获取礼物列表
     */
    public Observable<List<LiveGift>> getGifts(String mid) {
        // The mid is a field of LiveRoomRequest, not a query parameter. The data is parsed as a
        // list of LiveGift.
        return Observable.fromCallable(() -> {
            LiveRoomRequest request = new LiveRoomRequest();
            request.url = NetUrls.buildUrl(NetUrls.GET_GIFTS);
            request.mid = mid;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ListResponseTransformer<>(LiveGift.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_GIFTS));
    }

    /**
     * 礼包信息
     */
    public Observable<LivePackage> getPackages() {
        // Only the URL is set. The data is parsed as one LivePackage object, not a list.
        return Observable.fromCallable(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.buildUrl(NetUrls.GET_PACKAGES);
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(LivePackage.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_PACKAGES));
    }

    /**
     * 设置房管
     */
    public Observable<ResponseData> setRoomAdmin(String targetUid) {
        return Observable.fromCallable(() -> {
            NetworkRequest request = new NetworkRequest();
            // The target user is sent under the query key setAdminUid. For example, 42 gives
            // "?setAdminUid=42".
            request.url = NetUrls.buildUrl(NetUrls.SET_ROOM_ADMIN) + "?setAdminUid=" + targetUid;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.SET_ROOM_ADMIN));
    }

    /**
     * 解除房管
     */
    public Observable<ResponseData> unsetRoomAdmin(String targetUid) {
        return Observable.fromCallable(() -> {
            NetworkRequest request = new NetworkRequest();
            // The target uses the key unsetAdminUid, not the setAdminUid of setRoomAdmin. Each
            // endpoint reads its own key.
            request.url = NetUrls.buildUrl(NetUrls.UNSET_ROOM_ADMIN) + "?unsetAdminUid=" + targetUid;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.UNSET_ROOM_ADMIN));
    }

    /**
     * 获取房管列表
     */
    public Observable<List<RoomManager>> getRoomManagers(String mid) {
        return Observable.fromCallable(() -> {
            NetworkRequest request = new NetworkRequest();
            // The mid is added as "?mid=" + mid. The data is parsed as a list of RoomManager.
            request.url = NetUrls.buildUrl(NetUrls.GET_ROOM_MANAGERS) + "?mid=" + mid;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ListResponseTransformer<>(RoomManager.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_ROOM_MANAGERS));
    }

    /**
     * 私密直播邀请时的房间信息
     */
    public Observable<InvitePrivateLiveInfo> getInvitePrivateLiveInfo(String mid) {
        return Observable.fromCallable(() -> {
            NetworkRequest request = new NetworkRequest();
            // The id passed as mid is sent under the query key invitedUid. The data is parsed as
            // one InvitePrivateLiveInfo.
            request.url = NetUrls.buildUrl(NetUrls.GET_INVITE_PRIVATE_LIVE_INFO) + "?invitedUid=" + mid;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(InvitePrivateLiveInfo.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_INVITE_PRIVATE_LIVE_INFO));
    }

    /**
     * 送礼粉丝榜
     */
    public Observable<LiveFansRankBean> getFansRank(String rid, String reqMid, int page) {
        return Observable.fromCallable(() -> {
            NetworkRequest request = new NetworkRequest();
            // The reqMid value is sent under the query key type. For rid 88, reqMid 2 and page 1,
            // the URL is buildUrl(GET_RANK) + "?rid=88&type=2&page=1". getRoomRank builds the same
            // URL. The only difference is that here the data is parsed as one LiveFansRankBean.
            request.url = NetUrls.buildUrl(NetUrls.GET_RANK) + "?rid=" + rid + "&type="
                + reqMid + "&page=" + page;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ObjectResponseTransformer<>(LiveFansRankBean.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>())
                .doOnEach(new UrlLoggingObserver(NetUrls.GET_RANK));
    }

    /**
     * 房间礼物榜
     */
    public Observable<List<LiveRoomRankBean>> getRoomRank(String rid, String reqMid, int page) {
        // The request matches getFansRank exactly: same endpoint and same three query keys. This
        // method parses the data as a JSON array of LiveRoomRankBean and emits the List.
        return Observable.fromCallable(() -> {
            NetworkRequest request = new NetworkRequest();
            request.url = NetUrls.buildUrl(NetUrls.GET_RANK) + "?rid=" + rid + "&type="
                + reqMid + "&page=" + page;
            return request;
        }).flatMap(NetworkClient.getInstance()::request)
                .compose(new ListResponseTransformer<>(LiveRoomRankBean.class))
                .map(response -> response.data)
                .compose(new SchedulerTransformer<>());
    }
}
