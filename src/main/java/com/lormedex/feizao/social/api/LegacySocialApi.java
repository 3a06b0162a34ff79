/*
 * Issues the social HTTP requests through the older callback framework rather than through
 * Observables. Each static method builds the absolute URL with NetUrls.buildUrl, collects form
 * parameters in a local map and copies them into the request's params. It wraps the caller's
 * ResponseCallback in a JsonResponseCallback that parses the reply into the given result class.
 * The request and Context then go to sendRequest, inherited from BaseApi, so results arrive only
 * through the callback and nothing is returned. The paths match those SocialApi uses for the same
 * operations.
 */
package com.lormedex.feizao.social.api;

import android.content.Context;
import android.text.TextUtils;

import cn.lormedex.feizao.framework.net.ApiRequest;
import cn.lormedex.feizao.framework.net.HttpRequest;
import cn.lormedex.feizao.framework.net.NetUrls;
import cn.lormedex.feizao.framework.net.impl.JsonResponseCallback;
import cn.lormedex.feizao.framework.net.impl.ResponseCallback;

import com.lormedex.feizao.common.http.BaseApi;
import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.social.model.http.GetCanChatResult;
import com.lormedex.feizao.social.model.http.GetEditResult;
import com.lormedex.feizao.social.model.http.GetNearbyUsers;
import com.lormedex.feizao.social.model.http.GetRecommendUsers;
import com.lormedex.feizao.social.model.http.GetSocialConfig;
import com.lormedex.feizao.social.model.http.GetTags;

import java.util.HashMap;
import java.util.Map;

/**
 * 传统社交请求
 */
@Deprecated
public class LegacySocialApi extends BaseApi {

    /**
     * toUid is always put, even when null, unlike canChat, which drops a null uid; the reply is
     * parsed as a plain HttpResult.
     */
    public static void sendGreet(Context context, String toUid, ResponseCallback responseCallback) {
        String url = NetUrls.buildUrl("/iM/sendGreetMsg");
        Map<String, String> params = new HashMap<>();
        params.put("toUid", toUid);
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(responseCallback, HttpResult.class), url);
        request.params.putAll(params);
        sendRequest(context, request);
    }

    @Deprecated
    public static void getSocialConfig(Context context, ResponseCallback responseCallback) {
        String url = NetUrls.buildUrl("/social/getConfig");
        sendRequest(context, new ApiRequest(new JsonResponseCallback<>(responseCallback, GetSocialConfig.class), url));
    }

    /**
     * Only non-empty values are sent, because TextUtils.isEmpty treats null and "" alike: sex "1",
     * birthday "" and headPic null give a request carrying only sex=1. headPic is a string value
     * sent as head_pic, not a file upload.
     */
    public static void editInfo(Context context, String sex, String birthday, String headPic, ResponseCallback responseCallback) {
        String url = NetUrls.buildUrl("/social/editinfo");
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(headPic)) {
            params.put("head_pic", headPic);
        }
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(responseCallback, HttpResult.class), url);
        request.params.putAll(params);
        sendRequest(context, request);
    }

    @Deprecated
    public static void setAuth(Context context, boolean isAuth, ResponseCallback responseCallback) {
        String url = NetUrls.buildUrl("/social/auth");
        Map<String, String> params = new HashMap<>();
        // The flag is encoded as "1" for true and "0" for false.
        params.put("auth", isAuth ? "1" : "0");
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(responseCallback, HttpResult.class), url);
        request.params.putAll(params);
        sendRequest(context, request);
    }

    public static void getRecommendUsers(Context context, ResponseCallback responseCallback) {
        String url = NetUrls.buildUrl("/social/authinfo");
        sendRequest(context, new ApiRequest(new JsonResponseCallback<>(responseCallback, GetRecommendUsers.class), url));
    }

    public static void editTags(Context context, String signature, String interestTag, String characterTag, String idealType, ResponseCallback responseCallback) {
        String url = NetUrls.buildUrl("/social/edittag");
        // signature and idealType are only checked for null, so an empty string is still sent
        // (signature "" goes out as signature=""), while the two tag strings are dropped when null
        // or empty. interestTag is sent as interest, characterTag as character and idealType as
        // partner.
        Map<String, String> params = new HashMap<>();
        if (signature != null) {
            params.put("signature", signature);
        }
        if (!TextUtils.isEmpty(characterTag)) {
            params.put("character", characterTag);
        }
        if (!TextUtils.isEmpty(interestTag)) {
            params.put("interest", interestTag);
        }
        if (idealType != null) {
            params.put("partner", idealType);
        }
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(responseCallback, GetEditResult.class), url);
        request.params.putAll(params);
        sendRequest(context, request);
    }

    public static void getNearbyUsers(Context context, double latitude, double longitude, int page, int pageSize, ResponseCallback responseCallback) {
        String url = NetUrls.buildUrl("/social/getUsersByLocation");
        Map<String, String> params = new HashMap<>();
        // String concatenation uses Double.toString, so 31.25 is sent as "31.25", but very small
        // or very large coordinates switch to exponent form such as "1.0E-4"; page and pageSize go
        // out as page and limit.
        params.put("lat", "" + latitude);
        params.put("lng", "" + longitude);
        params.put("page", "" + page);
        params.put("limit", "" + pageSize);
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(responseCallback, GetNearbyUsers.class), url);
        request.params.putAll(params);
        sendRequest(context, request);
    }

    public static void getTags(Context context, boolean isInterest, int page, int pageSize, ResponseCallback responseCallback) {
        String url = NetUrls.buildUrl("/social/taginfo");
        Map<String, String> params = new HashMap<>();
        // isInterest true sends type=1 and false sends type=0; paging uses the same page and limit
        // names as getNearbyUsers.
        params.put("type", isInterest ? "1" : "0");
        params.put("page", "" + page);
        params.put("limit", "" + pageSize);
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(responseCallback, GetTags.class), url);
        request.params.putAll(params);
        sendRequest(context, request);
    }

    public static void deleteAllTags(Context context, boolean isInterest, ResponseCallback responseCallback) {
        String url = NetUrls.buildUrl("/social/deleteFullTag");
        Map<String, String> params = new HashMap<>();
        // The tag group is named by a string, interest or character, the same keys editTags uses
        // for those tags; the reply parses into GetEditResult, as in editTags.
        params.put("tagType", isInterest ? "interest" : "character");
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(responseCallback, GetEditResult.class), url);
        request.params.putAll(params);
        sendRequest(context, request);
    }

    public static void canChat(Context context, String uid, ResponseCallback responseCallback) {
        String url = NetUrls.buildUrl("/social/canChat");
        Map<String, String> params = new HashMap<>();
        // A null uid leaves toUid out of the request entirely, whereas an empty string is still
        // sent.
        if (uid != null) {
            params.put("toUid", uid);
        }
        HttpRequest request = new ApiRequest(new JsonResponseCallback<>(responseCallback, GetCanChatResult.class), url);
        request.params.putAll(params);
        sendRequest(context, request);
    }

}
