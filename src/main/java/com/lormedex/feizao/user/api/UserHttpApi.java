/*
 * Static helpers that each build one ApiRequest for a user-related endpoint, fill in its arguments
 * and pass it to sendRequest, which is inherited from BaseApi. Every method wraps the caller's
 * ResponseCallback in a JsonResponseCallback, and some also give it a result class such as
 * UserResultData or ModeratorResultData. Arguments travel one of two ways: they are concatenated
 * into the query string of the URL from NetUrls.buildUrl, or they are put into the request's
 * params map. No method returns a value and no state is kept between calls, so results reach the
 * caller only through the callback.
 */
package com.lormedex.feizao.user.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.lormedex.feizao.framework.net.ApiRequest;
import cn.lormedex.feizao.framework.net.HttpRequest;
import cn.lormedex.feizao.framework.net.NetUrls;
import cn.lormedex.feizao.framework.net.impl.JsonResponseCallback;
import cn.lormedex.feizao.framework.net.impl.ResponseCallback;

import com.lormedex.feizao.common.GsonHelper;
import com.lormedex.feizao.common.http.BaseApi;
import com.lormedex.feizao.user.model.http.ModeratorResultData;
import com.lormedex.feizao.user.model.http.UserResultData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 用户相关网络请求
 */
@Deprecated
public class UserHttpApi extends BaseApi {

    /**
     * Keyword and fanse go in params, not the URL; fanse is sent as its decimal text, so 3
     * becomes "3".
     */
    @Deprecated
    public static void searchFans(Context context, String key, int fanse,
                                  ResponseCallback responseCallback) {
        HttpRequest apiRequest = new ApiRequest(new JsonResponseCallback<>(responseCallback, UserResultData.class), NetUrls.buildUrl(NetUrls.SEARCH_FANS));
        apiRequest.params.put("keyword", key);
        apiRequest.params.put("fanse", fanse + "");
        sendRequest(context, apiRequest);
    }


    @Deprecated
    public static void searchModerators(Context context, ResponseCallback responseCallback, int index, String key) {
        // Keyword (URL-encoded) and page are joined into the query string, so no params are set.
        // For key "abc" and index 2 the URL ends "?keyword=abc&page=2".
        String url = NetUrls.buildUrl(NetUrls.SEARCH_MODERATORS) + "?keyword=" + Uri.encode(key) + "&page=" + index;
        // ModeratorResultData is the result class handed to JsonResponseCallback, the same one
        // getModeratorList uses.
        ApiRequest apiRequest = new ApiRequest(new JsonResponseCallback<>(responseCallback, ModeratorResultData.class), url);
        sendRequest(context, apiRequest);
    }


    /**
     * 获取关注主播列表
     *
     * @param context     中下文
     * @param page        第几页
     * @param userId      用户ID
     * @param okCallback
     */
    public static void getModeratorList(Context context, ResponseCallback okCallback, int page, String userId) {
        //获取关注主播列表
        String url = NetUrls.buildUrl(NetUrls.MODERATOR_LIST) + "?page=" + page + "&uid=" + userId;
        // Unlike searchModerators, this method concatenates userId into the URL without
        // Uri.encode, so it appears exactly as given; page 1 and uid "42" end the URL with
        // "?page=1&uid=42".
        ApiRequest apiRequest = new ApiRequest(new JsonResponseCallback<>(okCallback, ModeratorResultData.class), url);
        sendRequest(context, apiRequest);
    }

    /**
     * 获取粉丝列表
     *
     * @param context     中下文
     * @param page        第几页
     * @param userId      用户ID
     * @param okCallback
     */
    @Deprecated
    public static void getFansList(Context context, ResponseCallback okCallback, int page, String userId) {
        // This uses the same query shape as getModeratorList but targets FANS_LIST and gives
        // UserResultData as the result class; page 3 and uid "7" end the URL with "?page=3&uid=7".
        String url = NetUrls.buildUrl(NetUrls.FANS_LIST) + "?page=" + page + "&uid=" + userId;
        ApiRequest apiRequest = new ApiRequest(new JsonResponseCallback<>(okCallback, UserResultData.class), url);
        sendRequest(context, apiRequest);
    }

    /**
     * Sends the uid to unfollow in the query under removeAttentionUid. Unlike the list methods, it
     * gives no result class to JsonResponseCallback.
     */
    public static void cancelAttention(Context context, ResponseCallback responseCallback, String userId) {
        String url = NetUrls.buildUrl(NetUrls.CANCEL_ATTENTION) + "?removeAttentionUid=" + userId;
        ApiRequest apiRequest = new ApiRequest(new JsonResponseCallback<>(responseCallback),
                url);
        sendRequest(context, apiRequest);
    }


    /**
     * 加关关注
     */
    @Deprecated
    public static void addAttention(Context context, ResponseCallback valueCallback, String attentionuid) {
        // This overload takes the callback before the id and puts the target in the query as
        // attentionUid. The overload below, which takes the id first, posts it in params as uid to
        // FOLLOW_USER instead.
        String url = NetUrls.buildUrl(NetUrls.ADD_ATTENTION) + "?attentionUid=" + attentionuid;
        ApiRequest apiRequest = new ApiRequest(new JsonResponseCallback<>(valueCallback),
                url);//加关注
        sendRequest(context, apiRequest);
    }


    @Deprecated
    public static void loadUserList(Context context, ResponseCallback okCallback) {
        // The method takes no arguments beyond the context, so it requests the bare USER_LIST URL.
        String url = NetUrls.buildUrl(NetUrls.USER_LIST);
        ApiRequest apiRequest = new ApiRequest(new JsonResponseCallback<>(okCallback), url);
        sendRequest(context, apiRequest);
    }


    /**
     * 用户上传其所在地理位置
     *
     * @param context
     * @param lng
     * @param lat
     * @param responseCallback
     */
    public static void updateLocation(Context context, String lng, String lat, ResponseCallback responseCallback) {
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(responseCallback),
                NetUrls.buildUrl(NetUrls.UPDATE_LOCATION)
        );
        // Longitude and latitude go into params as the caller's strings, unchanged.
        apiRequest.params.put("lng", lng);
        apiRequest.params.put("lat", lat);
        sendRequest(context, apiRequest);
    }

    @Deprecated
    public static void updateUserInfo(Context context,
                                      ResponseCallback responseCallback,
                                      String nickName,
                                      int sex,
                                      String desc,
                                      String birthday,
                                      String headPic) {
        // Parameters are gathered in a map and copied into params with one putAll.
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickName);
        // Sex is sent as decimal text, so 1 becomes "1".
        params.put("sex", String.valueOf(sex));
        // Birthday is left out only when it is null; an empty string is still sent, unlike headPic
        // below.
        if (birthday != null) {
            params.put("birthday", birthday);
        }
        // Desc is put with no check, so the key is present even when the value is null.
        params.put("desc", desc);
        // TextUtils.isEmpty skips headPic when it is null or empty, so the server gets no headPic
        // key at all in those cases.
        if (!TextUtils.isEmpty(headPic)) {
            params.put("headPic", headPic);
        }
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(responseCallback),
                NetUrls.buildUrl(NetUrls.UPDATE_USER_INFO)
        );
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }

    public static void getUserDetail(Context context, String userId, ResponseCallback responseCallback) {
        // The uid is appended to the query without encoding.
        String url = NetUrls.buildUrl(NetUrls.USER_DETAIL) + "?uid=" + userId;//获取用户个人信息
        ApiRequest apiRequest = new ApiRequest(new JsonResponseCallback<>(responseCallback), url);
        sendRequest(context, apiRequest);
    }

    public static void checkUserStatus(Context context, ResponseCallback responseCallback, String channelId) {
        Map<String, String> params = new HashMap<>();
        // The channelId value is sent under the key "channelId". When it is null
        // or empty the request goes out with no parameters.
        if (!TextUtils.isEmpty(channelId)) {
            params.put("channelId", channelId);
        }
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(responseCallback),
                NetUrls.buildUrl(NetUrls.CHECK_USER_STATUS)
        );
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }

    public static void queryItemsByIds(Context context, List<Integer> itemIds, ResponseCallback responseCallback) {
        Map<String, String> params = new HashMap<>();
        // The whole id list is serialized by GsonHelper into one string and sent as the single
        // pids parameter.
        params.put("pids", GsonHelper.toJson(itemIds));
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(responseCallback),
                NetUrls.buildUrl(NetUrls.QUERY_ITEMS)
        );
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }


    public static void queryGoodsByIds(Context context, List<Integer> goodsIds, ResponseCallback responseCallback) {
        Map<String, String> params = new HashMap<>();
        // This uses the same pids encoding as queryItemsByIds; only the endpoint, QUERY_GOODS,
        // differs.
        params.put("pids", GsonHelper.toJson(goodsIds));
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(responseCallback),
                NetUrls.buildUrl(NetUrls.QUERY_GOODS)
        );
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }

    /**
     * 上传图片
     *
     * @param context
     * @param pic
     * @param responseCallback
     */
    public static void uploadPicture(Context context, String pic, ResponseCallback responseCallback) {
        Map<String, String> params = new HashMap<>();
        // The pic string is passed through as given; its form is set by the caller.
        params.put("pic", pic);
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(responseCallback),
                NetUrls.buildUrl(NetUrls.UPLOAD_PICTURE)
        );
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }

    /**
     * 关注主播
     *
     * @param context
     * @param uid
     * @param responseCallback
     */
    public static void addAttention(Context context, String uid, ResponseCallback responseCallback) {
        Map<String, String> params = new HashMap<>();
        // The uid is posted in params to FOLLOW_USER rather than added to the query string.
        params.put("uid", uid);
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(responseCallback),
                NetUrls.buildUrl(NetUrls.FOLLOW_USER)
        );
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }

    /**
     * 是否显示充值记录
     *
     * @param context
     * @param uid
     * @param show 显示时传 1,否则传 0
     * @param responseCallback
     */
    public static void setRechargeRecordVisibility(Context context, String uid, boolean show, ResponseCallback responseCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // The boolean is sent as "1" for true and "0" for false.
        params.put("show", show ? "1" : "0");
        // The path is a literal string passed to buildUrl rather than a NetUrls constant.
        HttpRequest apiRequest = new ApiRequest(
                new JsonResponseCallback<>(responseCallback),
                NetUrls.buildUrl("/recharge/showRecord")
        );
        apiRequest.params.putAll(params);
        sendRequest(context, apiRequest);
    }
}
