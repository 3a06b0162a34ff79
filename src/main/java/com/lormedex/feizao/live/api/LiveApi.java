/*
 * Static calls to the live-room HTTP API. Each method builds the URL with NetUrls.buildUrl from a
 * NetUrls constant or a literal path, and wraps the caller's ResponseCallback in a
 * JsonResponseCallback. That wrapper carries the bean class meant for the JSON body. Each method
 * then fills the request's string params and hands it to the inherited sendRequest together with
 * the Context. The methods return nothing, so all response handling is left to the wrapped
 * callback.
 */
package com.lormedex.feizao.live.api;

import android.content.Context;

import cn.lormedex.feizao.framework.net.ApiRequest;
import cn.lormedex.feizao.framework.net.HttpRequest;
import cn.lormedex.feizao.framework.net.NetUrls;
import cn.lormedex.feizao.framework.net.impl.JsonResponseCallback;
import cn.lormedex.feizao.framework.net.impl.ResponseCallback;

import com.lormedex.feizao.common.http.BaseApi;
import com.lormedex.feizao.live.model.LiveMission;
import com.lormedex.feizao.live.model.http.GetLiveOpenBoxBean;
import com.lormedex.feizao.live.model.http.LiveBeautyEffectResultBean;
import com.lormedex.feizao.live.model.http.LiveBossEffectResultBean;
import com.lormedex.feizao.live.model.http.LiveCurrentTaskListResultBean;
import com.lormedex.feizao.live.model.http.LiveGetBroadcastCardBean;
import com.lormedex.feizao.live.model.http.LiveGetRoomExtraInfoBean;
import com.lormedex.feizao.live.model.http.LiveMissionGiftsResultBean;
import com.lormedex.feizao.live.model.http.LiveMissionListResultBean;
import com.lormedex.feizao.live.model.http.LiveMissionStatusResultBean;
import com.lormedex.feizao.live.model.http.PkPlayingRoomsResultBean;
import com.lormedex.feizao.model.HttpResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播相关的Api
 *
 */
@Deprecated
public class LiveApi extends BaseApi {

    /** 获取当前任务列表 */
    public static void fetchCurrentTaskList(Context context, ResponseCallback responseCallback, String mid) {
        // Sends the caller's mid unchanged, with CURRENT_TASK_LIST as the endpoint.
        String URL = NetUrls.buildUrl(NetUrls.CURRENT_TASK_LIST);
        Map<String, String> params = new HashMap<>();
        params.put("mid", mid);
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<LiveCurrentTaskListResultBean>(responseCallback, LiveCurrentTaskListResultBean.class), URL);
        // The local map is copied into the request's own params map; its values are not checked,
        // so a null mid is copied as is.
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }

    /**
     * 获取任务状态
     */
    public static void fetchMissionStatus(Context context, ResponseCallback responseCallback) {
        String URL = NetUrls.buildUrl(NetUrls.MISSION_STATUS);
        ApiRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<LiveMissionStatusResultBean>(responseCallback, LiveMissionStatusResultBean.class), URL);
        // This request carries no parameters, only the URL.
        sendRequest(context, apiRequest);
    }

    /**
     * 获取任务列表
     */
    public static void fetchMissionList(Context context, ResponseCallback responseCallback) {
        String URL = NetUrls.buildUrl(NetUrls.MISSION_LIST);
        ApiRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(responseCallback, LiveMissionListResultBean.class), URL);
        sendRequest(context, apiRequest);
    }

    /**
     * 任务完成
     */
    public static void finishMission(Context context, ResponseCallback responseCallback, int missionId) {
        String URL = NetUrls.buildUrl(NetUrls.MISSION_FINISH);
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(responseCallback, HttpResult.class), URL);

        Map<String, String> params = new HashMap<>();
        // The int id becomes text by concatenation, so 42 is sent as "42".
        params.put("mission_id", missionId + "");
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }

    public static void fetchMissionListById(Context context, String missionId, ResponseCallback responseCallback) {
        String URL = NetUrls.buildUrl(NetUrls.MISSION_LIST_BY_ID);
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(responseCallback, LiveMissionListResultBean.class), URL);
        Map<String, String> params = new HashMap<>();
        params.put("mission_id", missionId);
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }

    /**
     * 创建任务
     */
    public static void createMission(Context context, LiveMission liveMission, ResponseCallback responseCallback) {
        String URL = NetUrls.buildUrl(NetUrls.MISSION_CREATE);
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(responseCallback, null), URL);
        Map<String, String> params = new HashMap<>();
        params.put("name", liveMission.name);
        // Both gift fields are sent as text; a giftId of 7 and a giftNum of 10 become "7" and
        // "10".
        params.put("gift_id", liveMission.giftId + "");
        params.put("gift_num", liveMission.giftNum + "");
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }

    /**
     * 更新任务
     */
    public static void updateMission(Context context, LiveMission liveMission, ResponseCallback responseCallback) {
        String URL = NetUrls.buildUrl(NetUrls.MISSION_UPDATE);
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(responseCallback, null), URL);
        Map<String, String> params = new HashMap<>();
        params.put("mission_id", liveMission.id + "");
        // The name goes out only for type 1. Any other type sends just the mission id and the two
        // gift fields.
        if (liveMission.type == 1) {
            params.put("name", liveMission.name);
        }
        params.put("gift_id", liveMission.giftId + "");
        params.put("gift_num", liveMission.giftNum + "");
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }

    /**
     * 删除任务
     */
    public static void deleteMission(Context context, LiveMission liveMission, ResponseCallback responseCallback) {
        String URL = NetUrls.buildUrl(NetUrls.MISSION_DELETE);
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(responseCallback, null), URL);
        Map<String, String> params = new HashMap<>();
        // Only the mission id identifies what is removed.
        params.put("mission_id", liveMission.id + "");
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }

    /**
     * 获取任务礼物列表
     */
    public static void fetchMissionGifts(Context context, ResponseCallback responseCallback) {
        String URL = NetUrls.buildUrl(NetUrls.MISSION_GIFTS);
        ApiRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(responseCallback, LiveMissionGiftsResultBean.class), URL);
        sendRequest(context, apiRequest);
    }

    /**
     * 开宝箱
     */
    public static void fetchOpenBox(Context context, String mid, String boxId, ResponseCallback responseCallback) {
        String URL = NetUrls.buildUrl(NetUrls.OPEN_BOX);
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(responseCallback, GetLiveOpenBoxBean.class), URL);
        // Parameters go straight into the request map instead of through a temporary HashMap.
        apiRequest.params.put("boxId", boxId);
        apiRequest.params.put("mid", mid);
        sendRequest(context, apiRequest);
    }

    /**
     * 获取额外房间数据
     *
     * @param rid         房间id
     */
    public static void fetchRoomExtraInfo(Context context, String rid, ResponseCallback callback) {
        String URL = NetUrls.buildUrl(NetUrls.ROOM_EXTRA_INFO);
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<LiveGetRoomExtraInfoBean>(callback, LiveGetRoomExtraInfoBean.class), URL);
        // The single parameter rid selects the room.
        apiRequest.params.put("rid", rid);
        sendRequest(context, apiRequest);
    }

    /**
     * 获取广播卡数据
     */
    public static void fetchBroadcastCard(Context context, ResponseCallback callback) {
        String URL = NetUrls.buildUrl(NetUrls.BROADCAST_CARD);
        ApiRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<LiveGetBroadcastCardBean>(callback, LiveGetBroadcastCardBean.class), URL);

        sendRequest(context, apiRequest);
    }


    //撤销任务
    public static void revokeMission(Context context, int missionId, ResponseCallback callback){
        // Uses a literal path instead of a NetUrls constant and a raw JsonResponseCallback type,
        // parsing into HttpResult.
        String URL_mission_revoke = NetUrls.buildUrl("/roomMission/revoke");
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback(callback, HttpResult.class), URL_mission_revoke);

        Map<String, String> params = new HashMap<>();
        params.put("mission_id", missionId + "");
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }

    /**
     * 获取加入PK的主播列表
     *
     * @param page      分页
     * @param pageSize  每页条数
     * @param mid       搜索条件
     */
    public static void fetchPlayingPkRooms(Context context, int page, int pageSize, String mid, ResponseCallback callback) {
        String URL = NetUrls.buildUrl("/pk/getPlayingRooms");
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<PkPlayingRoomsResultBean>(callback, PkPlayingRoomsResultBean.class), URL);

        Map<String, String> params = new HashMap<>();
        // The server names differ from the Java names: pageSize is sent as limit and mid as
        // search. Page 2 with 20 per page becomes page "2" and limit "20".
        params.put("page", page + "");
        params.put("limit", pageSize + "");
        params.put("search", mid);
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }

    /**
     * 发起 PK 邀请
     * @param mid       主播mid
     * @param anchorMid 邀请的主播mid
     */
    public static void invitePk(Context context, String mid, String anchorMid, ResponseCallback callback) {
        String URL = NetUrls.buildUrl("/pk/invitePk");
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<HttpResult>(callback, HttpResult.class), URL);

        Map<String, String> params = new HashMap<>();
        params.put("mid", mid);
        // The invited anchor goes under key id, and the caller's own mid goes under mid.
        params.put("id", anchorMid);
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }

    public static void reportScreen(Context context, String rid, int width, int height, ResponseCallback callback) {
        String URL = NetUrls.buildUrl("/room/reportScreen");
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<HttpResult>(callback, HttpResult.class), URL);

        Map<String, String> params = new HashMap<>();
        params.put("rid", rid);
        // Dimensions are sent as decimal text, so 720 by 1280 becomes screenWidth "720" and
        // screenHeight "1280".
        params.put("screenWidth", width + "");
        params.put("screenHeight", height + "");
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }

    public static void fetchBeautyEffects(Context context, ResponseCallback callback) {
        // A parameterless fetch parsed into LiveBeautyEffectResultBean.
        String URL = NetUrls.buildUrl("/effect/index");
        ApiRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(callback, LiveBeautyEffectResultBean.class), URL);
        sendRequest(context, apiRequest);
    }

    public static void fetchBossEffects(Context context, ResponseCallback callback) {
        // A parameterless fetch parsed into LiveBossEffectResultBean.
        String url = NetUrls.buildUrl("/effect/boss");
        ApiRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(callback, LiveBossEffectResultBean.class), url);
        sendRequest(context, apiRequest);
    }
}
